// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit.event.inventory;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A click in an open view; getInventory is the view's top inventory. */
public class InventoryClickEvent extends Event {
    private final Inventory top;
    private final Entity whoClicked;
    private final ItemStack current;

    public InventoryClickEvent(Inventory top, Entity whoClicked, ItemStack current) {
        this.top = top;
        this.whoClicked = whoClicked;
        this.current = current;
    }

    public Inventory getInventory() { return top; }
    public Entity getWhoClicked() { return whoClicked; }
    public ItemStack getCurrentItem() { return current; }
}
