/* Stand-in for the Bukkit API, which no registry here serves: only what the plugin calls. */
package org.bukkit;

/** The type ids that the plugin names; stacks of other ids have no Material. */
public enum Material {
	AIR(0), PAPER(339);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for(Material m : values()) {
			if(m.id == id)
				return m;
		}
		return null;
	}
}
