/* Stand-in for the Bukkit API, which no registry here serves: only what the plugin calls. */
package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

public interface PluginManager {
	void addPermission(Permission perm);
	void registerEvents(Listener listener, Plugin plugin);
}
