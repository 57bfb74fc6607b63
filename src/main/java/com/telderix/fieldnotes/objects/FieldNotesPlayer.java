/*
 * Wraps an online or offline player, through SPlayer, with field notes features: a journal loaded
 * on demand from the registry, waypoint tracking kept as a player property, compass targeting and
 * chat helpers. Tracking runs from trackLocation, which stores a waypoint id, through
 * getTrackingId and getTrackingLocation, which resolve it against the journal, to
 * refreshCompassTarget, which points the compass. Online-only actions are guarded by isPlayer, so
 * offline wrappers skip them without error. Lists of lines are spread out over time with the
 * Bukkit scheduler and sent as narrated or formatted messages, depending on whether a sender name
 * is given.
 */
package com.telderix.fieldnotes.objects;

import com.telderix.core.objects.SPlayer;
import com.telderix.core.util.FormattedMessage;
import com.telderix.core.util.GeneralUtil;
import com.telderix.core.util.LocationHelper;
import com.telderix.core.util.NarratedMessage;
import com.telderix.fieldnotes.FieldJournal;
import com.telderix.fieldnotes.FieldNotes;
import com.telderix.fieldnotes.Journal;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.BlockIterator;

public class FieldNotesPlayer extends SPlayer
{
    private boolean isPlayer()
    {
        // Compass and chat operations test this; it is false for a wrapper whose player field is
        // null or is not an online Player instance.
        return player != null && player instanceof Player;
    }

    /**
     * Cached per wrapper instance; because the event handlers create a new wrapper for each event,
     * the cache lasts only as long as that wrapper.
     */
    Journal fieldnotes = null;

    /*
     *  Construction
     */

    public FieldNotesPlayer(OfflinePlayer player)
    {
        super(player);
    }

    public FieldNotesPlayer(UUID uuid)
    {
        super(uuid);
    }

    public FieldNotesPlayer(Player player)
    {
        super(player);
    }

    /*
     *  Fieldnotes Functions
     */

    public Journal getFieldNotes()
    {
        if (fieldnotes == null)
        {
            // Built on the first call from the registry section at this player's FIELDNOTES_PROP
            // path, which is created if absent, and reused on later calls.
            fieldnotes = new Journal(FieldNotes.core.getRegistry().getOrCreateSection(getPropertyPath(FieldNotes.FIELDNOTES_PROP)));
        }
        return fieldnotes;
    }

    /*
     *  Journal functions
     */

    public boolean hasFieldJournal()
    {
        return FieldJournal.countJournalsInInventory(getPlayer().getInventory()) > 0;
    }



    /*
     *  Tracking Functions
     */
    public boolean isTracking()
    {
        // Tracking depends only on whether the track property exists, not on whether the waypoint
        // can still be resolved.
        return hasProperty(FieldNotes.FIELDNOTES_TRACK_PROP);
    }

    public Location getTrackingLocation()
    {
        if (isTracking())
        {
            return getFieldNotes().getLocation(getTrackingId());
        }

        return null;
    }

    public Integer getTrackingId()
    {
        if (isTracking())
        {
            // The id is stored as a string property and parsed back here; a non-numeric stored
            // value would throw NumberFormatException.
            return Integer.parseInt(getProperty(FieldNotes.FIELDNOTES_TRACK_PROP).asString());
        }

        return null;
    }

    public void trackLocation(int id)
    {
        if (isPlayer())
        {
            Player inner = (Player)player;

            // Navigation requires a compass.
            if (inner.getInventory().contains(Material.COMPASS))
            {
                Location target = getFieldNotes().getLocation(id);
                // The track property is written only when the waypoint is in the player's current
                // world; otherwise any earlier track property is left as it was.
                if (LocationHelper.sameWorld(getLocation(), target))
                {
                    setProperty(FieldNotes.FIELDNOTES_TRACK_PROP, String.valueOf(id));
                    sendMessages(getFieldNotes().getWaypointTrackDisplay(id, getLocation()), null);
                }
                else
                {
                    sendMessage("Unable to navigate.  Target is in a different world.");
                }

            }
            else
            {
                sendMessage("You need a compass to navigate.");
            }

            // Runs on every branch, so the compass reflects whatever is stored now, including an
            // earlier target when this attempt failed.
            refreshCompassTarget();
        }
    }

    public void endTracking()
    {
        // Once the property is removed, getTrackingLocation returns null, so the refresh resets
        // the compass to the main world spawn.
        removeProperty(FieldNotes.FIELDNOTES_TRACK_PROP);
        refreshCompassTarget();
    }

    public void refreshCompassTarget()
    {
        // Offline wrappers have no compass, so only the stored state changes for them.
        if (isPlayer())
        {
            Location target = getTrackingLocation();
            if (target != null)
            {
                ((Player)player).setCompassTarget(target);
            }
            else
            {
                // Reset compass to the spawn of the main world, also when the tracked waypoint
                // was deleted.
                ((Player)player).setCompassTarget(Bukkit.getWorld("world").getSpawnLocation());
            }
        }
    }

    /*
     *  Messaging Helpers
     */
    public void sendMessage(FormattedMessage message)
    {
        sendMessage(message.getMessage());
    }
    public void sendMessage(String message)
    {
        if (isPlayer())
        {
            ((Player) player).sendMessage(message);
        }
    }

    public void sendMessage(String[] messages)
    {
        if (isPlayer())
        {
            ((Player) player).sendMessage(messages);
        }
    }

    public void sendFormattedMessage(String message, String from)
    {
        sendFormattedMessage(message, from, null);
    }

    /**
     * Fairly simply proxies the FormattedMessage or NarratedMessage depending on the presence of the from String
     */
    public void sendFormattedMessage(String message, String from, Map<String, String> extraTokens)
    {
        // A null or empty sender selects a NarratedMessage; otherwise a FormattedMessage is built,
        // and only that path uses extraTokens.
        if (from == null || from.isEmpty())
        {
            sendMessage(new NarratedMessage(message, player.getName()));
        }
        else
        {
            sendMessage(new FormattedMessage(message, from, player.getName(), extraTokens));
        }

    }

    public void sendRandomMessage(List<String> messages, String from)
    {
        sendFormattedMessage(GeneralUtil.chooseRandomMessage(messages), from);
    }

    public void sendMessages(List<String> messages, String from)
    {
        sendMessages(messages, from, 1.0, null);
    }

    public void sendMessages(List<String> messages, String from, double delaySeconds)
    {
        sendMessages(messages, from, delaySeconds, null);
    }

    public void sendMessages(List<String> messages, String from, double delaySeconds, Map<String, String> extraTokens)
    {
        for (int i = 0; i < messages.size(); i++)
        {
            // Copied into final locals so the anonymous Runnable can capture this line's own text
            // and delay.
            final String message = messages.get(i);
            final int schedTime = (int) (i * delaySeconds * 20);
            Bukkit.getScheduler().scheduleSyncDelayedTask(
                    FieldNotes.get(), new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Formatting happens when the task runs on the main thread, not when
                            // it is scheduled.
                            sendFormattedMessage(message, from, extraTokens);
                        }
                    },
                    schedTime
            );
        }
    }


    /**
     * Only text containing a dash is parsed as a UUID; anything else returns null, as does a
     * malformed UUID, which UUID.fromString rejects with IllegalArgumentException. A match yields
     * a plain SPlayer, not a FieldNotesPlayer.
     */
    public static SPlayer valueOf(String string)
    {
        if (string == null)
        {
            return null;
        }

        if (string.indexOf('-') >= 0)
        {
            try
            {
                UUID uuid = UUID.fromString(string);

                if (uuid == null)
                {
                    return null;
                }

                OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);

                if (player == null)
                {
                    return null;
                }

                return new SPlayer(player);
            }
            catch (IllegalArgumentException e)
            {
                return null;
            }
        }

        return null;
    }

    /**
     * Simple function to determine if the player is targeting an Entity.
     */
    public boolean isTarget(Entity entity, int range)
    {
        Player onlinePlayer = null;

        if (player instanceof Player)
        {
            onlinePlayer = (Player) player;
        }

        // Walks the blocks along the player's line of sight up to range blocks away and returns
        // true for the first block that passes both LocationHelper.inProximity2d with 1 and
        // inProximity with 3 against the entity's location.
        BlockIterator blockIterator = new BlockIterator(onlinePlayer, range);
        Block block;
        Location loc = entity.getLocation();

        while (blockIterator.hasNext())
        {
            block = blockIterator.next();

            if (LocationHelper.inProximity2d(block.getLocation(), loc, 1))
            {
                if (LocationHelper.inProximity(block.getLocation(), loc, 3))
                {
                    return true;
                }
            }

        }

        return false;
    }
}
