/* Stand-in for the Bukkit API, which no registry here serves: only what the plugin calls. */
package org.bukkit.potion;

public class PotionEffectType {
	private final String name;

	public PotionEffectType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
