// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

/** A block as it was when taken. */
public class BlockState {
    private final Material type;
    private final BlockData data;

    public BlockState(Material type, BlockData data) {
        this.type = type;
        this.data = data;
    }

    public Material getType() { return type; }

    public BlockData getBlockData() { return data; }

    /** For another item's meta; only a box's state changes, so only ShulkerBox makes a new one. */
    public BlockState copy() { return this; }
}
