/* Stand-in for the Bukkit API, which no registry here serves: only what the plugin calls. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	/** Runs the task on the server thread at the next tick; returns its id. */
	int scheduleSyncDelayedTask(Plugin plugin, Runnable task);
}
