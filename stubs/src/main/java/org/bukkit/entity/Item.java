// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** A dropped item. */
public class Item {
    private final ItemStack stack;

    public Item(ItemStack stack) { this.stack = stack; }

    public ItemStack getItemStack() { return stack; }
}
