// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

/** Slot 0 is the main hand. */
public class PlayerInventory extends Inventory {
    public PlayerInventory(Player holder) { super(InventoryType.PLAYER, holder, "Crafting"); }

    public ItemStack getItem(EquipmentSlot slot) { return getItem(0); }

    public void setItem(EquipmentSlot slot, ItemStack item) { setItem(0, item); }
}
