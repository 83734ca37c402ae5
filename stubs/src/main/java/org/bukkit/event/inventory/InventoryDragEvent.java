// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends InventoryEvent {
    private final ItemStack oldCursor;

    public InventoryDragEvent(InventoryView view, ItemStack oldCursor) {
        super(view);
        this.oldCursor = oldCursor;
    }

    public ItemStack getOldCursor() { return oldCursor; }
}
