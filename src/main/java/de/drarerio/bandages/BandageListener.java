package de.drarerio.bandages;

import java.util.HashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/*
 * Bandage Listener class
 * Extend this class to receive bandage events.
 */
public abstract class BandageListener {
	
	/**
	 * Keyed by plugin instance and never emptied, so a plugin can create only one listener for the
	 * lifetime of this class.
	 */
	private static HashMap<JavaPlugin, BandageListener> list = new HashMap<JavaPlugin, BandageListener>();
	
	/**
	 * Only records the plugin; events reach the listener after BandageHandler.registerListener. A
	 * second listener for the same plugin throws.
	 */
	public BandageListener(JavaPlugin p) { // each plugin can only register 1 listener
		
		if(!list.containsKey(p))
			list.put(p, this); // store listener
		else
			throw new IllegalArgumentException("You can only register one listener per plugin");
	}
	
	/*
	 * {@boolean efr} This parameter specifies whether the healer (player who is healing) is allowed to remove potion fx.
	 */
	public abstract void onHeal(Player healer, Player gothealed, boolean efr); // fired, when player heal someone
	
	/*
	 * {@boolean efr} This parameter specifies whether the healer (player who is healing) is allowed to remove potion fx.
	 */
	public abstract void onSelfHeal(Player self, boolean efr); // fired, when player heal himself
}
