// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class Block {
    private Material type;
    private BlockData data;

    public Block(Material type, BlockData data) {
        this.type = type;
        this.data = data;
    }

    public Material getType() { return type; }

    /** A new type starts from that material's default data. */
    public void setType(Material type) {
        this.type = type;
        data = type.createBlockData();
    }

    public BlockData getBlockData() { return data; }

    public BlockState getState() { return new BlockState(type, data); }
}
