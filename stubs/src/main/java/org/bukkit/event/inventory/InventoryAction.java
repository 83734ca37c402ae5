// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.event.inventory;

public enum InventoryAction { PICKUP_ALL, PICKUP_HALF, PLACE_ALL, MOVE_TO_OTHER_INVENTORY }
