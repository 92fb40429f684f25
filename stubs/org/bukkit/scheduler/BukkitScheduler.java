package org.bukkit.scheduler;
// Stand-in for Bukkit's scheduler: repeating tasks run by game ticks.

import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private long now;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable run, long delay, long period) {
		tasks.add(new Task(plugin, run, now + delay, period));
		// The id is the list size, so it can repeat after cancelTasks, unlike Bukkit's unique task
		// ids.
		return tasks.size();
	}

	public void cancelTasks(JavaPlugin plugin) {tasks.removeIf(task -> task.plugin == plugin);}

	public void tick() {
		now++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.next <= now) {
				task.next = now + task.period;
				task.run.run();
			}
		}
	}

	private static class Task {
		final JavaPlugin plugin;
		final Runnable run;
		long next;
		final long period;

		Task(JavaPlugin plugin, Runnable run, long next, long period) {
			this.plugin = plugin;
			this.run = run;
			this.next = next;
			this.period = period;
		}
	}
}
