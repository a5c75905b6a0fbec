/* Stand-in for the Bukkit API, which no registry here serves: only what the plugin calls. */
package org.bukkit.plugin;

public interface Plugin {
	void onEnable();
	void onDisable();
}
