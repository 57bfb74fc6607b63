/*
 * Bukkit listener for the field notes feature, covering login, movement, interaction, item drops,
 * hotbar changes and inventory clicks. It keeps no fields: each handler wraps the event's player
 * in a new FieldNotesPlayer, so tracking state lives in that player's stored properties. Compass
 * use and movement read the tracked waypoint, and arriving ends tracking. Opening or selecting a
 * journal rebuilds its book meta from the player's journal data, while drops and inventory clicks
 * remove journal copies.
 */
package com.telderix.fieldnotes.event;

import com.telderix.core.util.LocationHelper;
import com.telderix.core.util.LogHelper;
import com.telderix.fieldnotes.FieldJournal;
import com.telderix.fieldnotes.objects.FieldNotesPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class FieldnotesEvents implements Listener
{
    @EventHandler
    public void playerConnects(PlayerLoginEvent event)
    {
        // Points the compass at the stored target on login, or at the main world spawn when
        // nothing is tracked, so it matches the persisted state.
        FieldNotesPlayer player = new FieldNotesPlayer(event.getPlayer());
        player.refreshCompassTarget();
    }

    @EventHandler
    public void playerRightClicksWithCompass(final PlayerInteractEvent event)
    {
        Player ePlayer = event.getPlayer();
        PlayerInventory inv = ePlayer.getInventory();

        // Player is interacting with a compass in the main hand
        if (inv.getItemInMainHand() != null && inv.getItemInMainHand().getType().equals(Material.COMPASS))
        {
            FieldNotesPlayer player = new FieldNotesPlayer(ePlayer);
            // The waypoint display is built from the stored id and the player's current location;
            // passing a null sender makes every line a narrated message.
            if (player.isTracking() && player.getTrackingId() != null)
            {
                player.sendMessages(
                    player.getFieldNotes().getWaypointTrackDisplay(
                        player.getTrackingId(),
                        player.getLocation()),
                    null);
            }
            else
            {
                player.sendMessage("Use the \"fn-track\" command to choose a target.");
            }
        }
    }

    @EventHandler
    public void playerHasArrived(final PlayerMoveEvent event)
    {
        FieldNotesPlayer player = new FieldNotesPlayer(event.getPlayer());
        if (player.isTracking())
        {
            // Arrival radius is 5 blocks, in the target's world. endTracking removes the property,
            // so the message is sent once per target.
            Location target = player.getTrackingLocation();
            // sameWorld is tested first because Location.distance throws when the two locations
            // are in different worlds.
            if (LocationHelper.sameWorld(player.getLocation(), target) && player.getLocation().distance(target) < 5)
            {
                player.sendMessage("You have arrived.");
                player.endTracking();
            }
        }
    }

    @EventHandler
    public void playerOpensFieldJournal(final PlayerInteractEvent event)
    {
        Player ePlayer = event.getPlayer();
        PlayerInventory inv = ePlayer.getInventory();

        if ( inv.getItemInMainHand() != null && FieldJournal.isFieldJournal(inv.getItemInMainHand()) )
        {
            ItemStack book = inv.getItemInMainHand();
            // The held journal's meta is replaced with one freshly built from the player's journal
            // data, so its pages reflect the current notes each time it is used.
            book.setItemMeta(new FieldJournal(new FieldNotesPlayer(ePlayer)).getBookMeta());
        }
    }

    @EventHandler
    public void playerDropsFieldJournal(final PlayerDropItemEvent event)
    {
        // Dropped journals are destroyed.
        if (FieldJournal.isFieldJournal(event.getItemDrop()))
        {
            // Removing the dropped item entity deletes it from the world; the event is not
            // cancelled, so the player does not get the journal back.
            event.getItemDrop().remove();
        }
    }

    /**
     * Removes field journals from the clicked inventory and trims the player's own
     * inventory down to a single journal, guarding against journal duplication.
     */
    @EventHandler
    public void removeExtraJournals(final InventoryClickEvent event)
    {
        ItemStack current = event.getCurrentItem();
        LogHelper.debug(this.getClass(), "Inventory click event fired.  Current item: " + (current == null ? null : current.getType()));


        // A clicker that is not a Player still has journals cleared from the event inventory but
        // skips the per-player trim below.
        Player player = event.getWhoClicked() instanceof Player ? (Player)event.getWhoClicked() : null;
        Inventory inv = event.getInventory();

        // Every journal in the event's inventory is emptied, whichever slot was clicked.
        for (int i = 0; i < inv.getSize(); ++i)
        {
            if (FieldJournal.isFieldJournal(inv.getItem(i)))
            {
                inv.setItem(i, null);
            }
        }

        if (player != null)
        {
            inv = player.getInventory();
            // The loop stops once one journal remains: with journals in slots 2, 5 and 9 the count
            // is 3, so slots 2 and 5 are cleared and slot 9 is kept.
            int playerJournalCount = FieldJournal.countJournalsInInventory(inv);
            for (int i = 0; i < inv.getSize() && playerJournalCount > 1; ++i)
            {
                if (FieldJournal.isFieldJournal(inv.getItem(i)))
                {
                    inv.setItem(i, null);
                    --playerJournalCount;
                }
            }
        }
    }


    @EventHandler
    public void playerHoldsFieldJournal(final PlayerItemHeldEvent event)
    {
        // getNewSlot is the hotbar slot being switched to, so the journal's meta is rebuilt as
        // soon as it is selected rather than only when it is used.
        ItemStack book = event.getPlayer().getInventory().getItem(event.getNewSlot());
        if (FieldJournal.isFieldJournal(book))
        {
            book.setItemMeta(new FieldJournal(new FieldNotesPlayer(event.getPlayer())).getBookMeta());
        }
    }
}
