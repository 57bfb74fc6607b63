// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit.inventory;

import org.bukkit.Material;

/** Slots of item stacks; an empty slot holds null. */
public class Inventory {
    private final ItemStack[] slots;

    public Inventory(int size) { slots = new ItemStack[size]; }
    public int getSize() { return slots.length; }
    public ItemStack[] getContents() { return slots; }
    public ItemStack getItem(int slot) { return slots[slot]; }
    public void setItem(int slot, ItemStack item) { slots[slot] = item; }

    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                return i;
            }
        }
        return -1;
    }

    public boolean contains(Material material) {
        for (ItemStack item : slots) {
            if (item != null && item.getType() == material) {
                return true;
            }
        }
        return false;
    }
}
