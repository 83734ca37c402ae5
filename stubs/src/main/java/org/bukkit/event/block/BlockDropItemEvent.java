// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.BlockState;
import org.bukkit.entity.Item;
import org.bukkit.event.Event;

/** The drops of a broken block, with the block as it was before. */
public class BlockDropItemEvent extends Event {
    private final BlockState state;
    private final List<Item> items;

    public BlockDropItemEvent(BlockState state, List<Item> items) {
        this.state = state;
        this.items = items;
    }

    public BlockState getBlockState() { return state; }
    public List<Item> getItems() { return items; }
}
