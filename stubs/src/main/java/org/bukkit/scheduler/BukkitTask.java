// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.scheduler;

/** A scheduled task; cancel keeps it from running. */
public interface BukkitTask {
    void cancel();
}
