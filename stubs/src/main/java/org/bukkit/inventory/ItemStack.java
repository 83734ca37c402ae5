// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.block.ShulkerBox;
import org.bukkit.inventory.meta.BlockStateMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
        meta = type.name().endsWith("SHULKER_BOX") ? new BlockStateMeta(new ShulkerBox(type)) : new ItemMeta();
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }

    /** A copy, as a server hands out: a change reaches the item only through setItemMeta. */
    public ItemMeta getItemMeta() { return meta.clone(); }

    public void setItemMeta(ItemMeta meta) { this.meta = meta.clone(); }

    /** Same type and display name, the only meta the plugin compares. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && Objects.equals(meta.getDisplayName(), other.meta.getDisplayName());
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.meta = meta.clone();
        return copy;
    }
}
