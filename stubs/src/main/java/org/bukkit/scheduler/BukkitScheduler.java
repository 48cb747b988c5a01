// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the server's scheduler: each tick runs the repeating tasks that are due; 20 ticks
 * make a second.
 */
public class BukkitScheduler {

    private final Map<Integer, long[]> timing = new LinkedHashMap<>();
    private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
    private int nextId = 1;
    private long currentTick;

    /** The first run comes after the delay, at the earliest on the next tick. */
    public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
        // The plugin is ignored here; Spigot refuses a disabled plugin.
        int id = nextId++;
        timing.put(id, new long[] {currentTick + Math.max(delay, 1), Math.max(period, 1)});
        tasks.put(id, task);
        return id;
    }

    public void cancelTask(int id) {
        timing.remove(id);
        tasks.remove(id);
    }

    public void tick() {
        currentTick++;
        for (Integer id : new ArrayList<>(tasks.keySet())) {
            long[] due = timing.get(id);
            if (due != null && due[0] <= currentTick) {
                due[0] = currentTick + due[1];
                tasks.get(id).run();
            }
        }
    }

    public long getCurrentTick() {
        return currentTick;
    }
}
