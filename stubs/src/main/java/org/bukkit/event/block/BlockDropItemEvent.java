// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.BlockState;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** The drops of a broken block, with the block as it was before. */
public class BlockDropItemEvent extends Event {
    private final BlockState state;
    private final List<Item> items;
    private final Player player;

    public BlockDropItemEvent(BlockState state, List<Item> items, Player player) {
        this.state = state;
        this.items = items;
        this.player = player;
    }

    public BlockState getBlockState() { return state; }
    public List<Item> getItems() { return items; }
    public Player getPlayer() { return player; }
}
