// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    private final InventoryType type;
    private final Player holder;
    /** Shown as the title of a view of this inventory. */
    final String title;
    private final ItemStack[] items;

    public Inventory(InventoryType type, Player holder, String title) {
        this.type = type;
        this.holder = holder;
        this.title = title;
        items = new ItemStack[type.getDefaultSize()];
    }

    public InventoryType getType() { return type; }
    public Player getHolder() { return holder; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
    public ItemStack[] getContents() { return items.clone(); }

    /** Takes copies of the items, as a server does. */
    public void setContents(ItemStack[] contents) {
        for (int i = 0; i < items.length; i++) items[i] = i < contents.length && contents[i] != null ? contents[i].clone() : null;
    }

    public boolean contains(Material type) {
        for (ItemStack item : items) if (item != null && item.getType() == type) return true;
        return false;
    }

    public int firstEmpty() {
        for (int i = 0; i < items.length; i++) if (items[i] == null) return i;
        return -1;
    }
}
