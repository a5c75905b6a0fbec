/* Stand-in for the Bukkit API, which no registry here serves: only what the plugin calls. */
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
	ItemStack[] getContents();
	ItemStack[] getArmorContents();
	/** Removes every stack of that id and data (any data when negative); returns how many items went. */
	int clear(int id, int data);
	/** Returns what did not fit, by the index of its argument. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
