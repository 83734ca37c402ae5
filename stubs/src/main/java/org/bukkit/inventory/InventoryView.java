// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/** An inventory open on a player's screen, above the player's own. */
public class InventoryView {
    private final Player player;
    private final Inventory top;

    public InventoryView(Player player, Inventory top) {
        this.player = player;
        this.top = top;
    }

    public Player getPlayer() { return player; }
    public Inventory getTopInventory() { return top; }
    public String getTitle() { return top.title; }
}
