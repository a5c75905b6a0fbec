/* Stand-in for the Bukkit API, which no registry here serves: only what the plugin calls. */
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {
	Location getLocation();
}
