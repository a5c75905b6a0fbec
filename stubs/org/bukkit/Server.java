/* Stand-in for the Bukkit API, which no registry here serves: only what the plugin calls. */
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	World getWorld(String name);
	PluginManager getPluginManager();
	BukkitScheduler getScheduler();
	boolean addRecipe(Recipe recipe);
	Player[] getOnlinePlayers();
}
