// Stand-in for the Bukkit API (see README), not the real thing.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import org.bukkit.plugin.java.JavaPlugin;

/** Delayed tasks, run in tick order (then in the order given) by runTasks. */
public class BukkitScheduler {
    private record Task(long tick, Runnable task) {}

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    public long getTick() { return tick; }

    public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        tasks.add(new Task(tick + delay, task));
    }

    public void runTasks() {
        while (!tasks.isEmpty()) {
            Task next = tasks.stream().min(Comparator.comparingLong(Task::tick)).get();
            tasks.remove(next);
            tick = next.tick();
            next.task().run();
        }
    }
}
