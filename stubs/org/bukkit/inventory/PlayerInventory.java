// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit.inventory;

/** 36 slots; the held slot is one of 0-8. */
public class PlayerInventory extends Inventory {
    private int heldSlot;

    public PlayerInventory() { super(36); }
    public int getHeldItemSlot() { return heldSlot; }
    public void setHeldItemSlot(int slot) { heldSlot = slot; }
    public ItemStack getItemInMainHand() { return getItem(heldSlot); }
}
