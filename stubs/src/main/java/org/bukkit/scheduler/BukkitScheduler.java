// Stand-in for the Bukkit API (no registry serves it): what Survival calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Counts ticks; every task runs on the console thread at its tick. */
public class BukkitScheduler {
    private record Task(long tick, Runnable job) {}

    private final List<Task> tasks = new ArrayList<>();
    private long now;

    public void runTask(JavaPlugin plugin, Runnable job) { runTaskLater(plugin, job, 1); }

    public BukkitTask runTaskLater(JavaPlugin plugin, Runnable job, long delay) {
        Task task = new Task(now + Math.max(1, delay), job);
        tasks.add(task);
        return () -> tasks.remove(task);
    }

    public void tick() {
        now++;
        List<Task> due = tasks.stream().filter(task -> task.tick <= now).toList();
        tasks.removeAll(due);
        due.forEach(task -> task.job.run());
    }
}
