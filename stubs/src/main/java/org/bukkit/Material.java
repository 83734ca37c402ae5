// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit;

import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;

/** The materials the plugin names, the shulker boxes, and a few to fill a box with. */
public enum Material {
    AIR, DIRT, DIAMOND(false, false), BARRIER, ENDER_CHEST,
    CARROT(false, false), POTATO(false, false), WHEAT_SEEDS(false, false),
    CARROTS(true, true), POTATOES(true, true), WHEAT(true, true),
    MELON_STEM(true, true), PUMPKIN_STEM(true, true), ATTACHED_MELON_STEM, ATTACHED_PUMPKIN_STEM,
    SHULKER_BOX, WHITE_SHULKER_BOX, ORANGE_SHULKER_BOX, MAGENTA_SHULKER_BOX, LIGHT_BLUE_SHULKER_BOX,
    YELLOW_SHULKER_BOX, LIME_SHULKER_BOX, PINK_SHULKER_BOX, GRAY_SHULKER_BOX, LIGHT_GRAY_SHULKER_BOX,
    CYAN_SHULKER_BOX, PURPLE_SHULKER_BOX, BLUE_SHULKER_BOX, BROWN_SHULKER_BOX, GREEN_SHULKER_BOX,
    RED_SHULKER_BOX, BLACK_SHULKER_BOX;

    private final boolean block, ageable;

    Material() { this(true, false); }

    Material(boolean block, boolean ageable) {
        this.block = block;
        this.ageable = ageable;
    }

    public boolean isBlock() { return block; }

    /** A crop or stem starts at age 0. */
    public BlockData createBlockData() { return ageable ? new Ageable() : new BlockData(); }

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
