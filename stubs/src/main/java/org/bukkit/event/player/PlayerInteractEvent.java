// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** A right-click with the item in the main hand. */
public class PlayerInteractEvent extends PlayerEvent {
    private final ItemStack item;

    public PlayerInteractEvent(Player player, ItemStack item) {
        super(player);
        this.item = item;
    }

    public boolean isBlockInHand() { return item != null && item.getType().isBlock(); }
}
