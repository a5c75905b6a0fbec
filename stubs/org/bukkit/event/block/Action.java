/* Stand-in for the Bukkit API, which no registry here serves: only what the plugin calls. */
package org.bukkit.event.block;

public enum Action {
	LEFT_CLICK_AIR, LEFT_CLICK_BLOCK, RIGHT_CLICK_AIR
}
