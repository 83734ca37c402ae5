// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.block;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

/** The box state an item of a shulker box carries: its colour (none for a plain box) and contents. */
public class ShulkerBox extends BlockState {
    private final DyeColor color;
    private final Inventory inventory = new Inventory(InventoryType.SHULKER_BOX, null, "Shulker Box");

    public ShulkerBox(Material type) {
        super(type, type.createBlockData());
        color = type == Material.SHULKER_BOX ? null : DyeColor.valueOf(type.name().replace("_SHULKER_BOX", ""));
    }

    public DyeColor getColor() { return color; }

    public Inventory getInventory() { return inventory; }

    @Override
    public ShulkerBox copy() {
        ShulkerBox copy = new ShulkerBox(getType());
        copy.inventory.setContents(inventory.getContents());
        return copy;
    }
}
