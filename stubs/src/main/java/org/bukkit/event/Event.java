// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.event;

/** Each stand-in event carries the cancelled flag; the host honours it where a server does. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
