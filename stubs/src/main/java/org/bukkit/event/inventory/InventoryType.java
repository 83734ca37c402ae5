// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.event.inventory;

public enum InventoryType {
    PLAYER(36), ENDER_CHEST(27), SHULKER_BOX(27);

    private final int size;

    InventoryType(int size) { this.size = size; }

    public int getDefaultSize() { return size; }
}
