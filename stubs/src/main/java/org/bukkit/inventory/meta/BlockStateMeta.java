// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.inventory.meta;

import org.bukkit.block.BlockState;

/** The meta of an item that carries a block, such as a shulker box and its contents. */
public class BlockStateMeta extends ItemMeta {
    private BlockState state;

    public BlockStateMeta(BlockState state) { this.state = state; }

    public BlockState getBlockState() { return state; }
    public void setBlockState(BlockState state) { this.state = state; }

    @Override
    public BlockStateMeta clone() {
        BlockStateMeta copy = (BlockStateMeta) super.clone();
        copy.state = state.copy();
        return copy;
    }
}
