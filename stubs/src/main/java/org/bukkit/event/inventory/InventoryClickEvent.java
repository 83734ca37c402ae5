// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.event.inventory;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent {
    private final Inventory clicked;
    private final int slot;
    private final InventoryAction action;
    private final ItemStack cursor;

    public InventoryClickEvent(InventoryView view, Inventory clicked, int slot, InventoryAction action, ItemStack cursor) {
        super(view);
        this.clicked = clicked;
        this.slot = slot;
        this.action = action;
        this.cursor = cursor;
    }

    public Inventory getClickedInventory() { return clicked; }
    public int getSlot() { return slot; }
    public InventoryAction getAction() { return action; }
    public ItemStack getCursor() { return cursor; }
    public ItemStack getCurrentItem() { return clicked.getItem(slot); }
}
