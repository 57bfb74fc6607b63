// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public MaterialData getData() { return new MaterialData(type); }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public boolean hasItemMeta() { return meta != null; }
    public void setItemMeta(ItemMeta meta) { this.meta = meta == null ? null : meta.clone(); }

    /** A copy; a written book's is a BookMeta. */
    public ItemMeta getItemMeta() {
        // Even air gets a fresh meta here, while Bukkit gives null.
        return meta != null ? meta.clone() : type == Material.WRITTEN_BOOK ? new BookMeta() : new ItemMeta();
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.setItemMeta(meta);
        return copy;
    }
}
