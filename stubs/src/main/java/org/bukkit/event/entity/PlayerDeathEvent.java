// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's event, it holds no drops or death message.
 */
public class PlayerDeathEvent extends Event {
    private final Player player;
    private boolean keepLevel;
    private int droppedExp;

    public PlayerDeathEvent(Player player, int droppedExp) {
        this.player = player;
        this.droppedExp = droppedExp;
    }

    public Player getEntity() { return player; }
    public boolean getKeepLevel() { return keepLevel; }
    public void setKeepLevel(boolean keepLevel) { this.keepLevel = keepLevel; }
    public int getDroppedExp() { return droppedExp; }
    public void setDroppedExp(int droppedExp) { this.droppedExp = droppedExp; }
}
