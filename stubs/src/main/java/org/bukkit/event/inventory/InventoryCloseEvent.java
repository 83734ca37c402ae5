// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryView;

public class InventoryCloseEvent extends InventoryEvent {
    public InventoryCloseEvent(InventoryView view) { super(view); }

    public Player getPlayer() { return getView().getPlayer(); }
}
