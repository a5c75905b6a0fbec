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
	private static HashMap<JavaPlugin, BandageListener> listeners = new HashMap<JavaPlugin, BandageListener>();
	
	/**
	 * Records the plugin and registers the listener with BandageHandler, so that it gets the
	 * events. A second listener for the same plugin throws and is not registered.
	 */
	public BandageListener(JavaPlugin p) { // each plugin can only register 1 listener
		
		if(!listeners.containsKey(p)) {
			listeners.put(p, this); // store listener
			BandageHandler.registerListener(this);
		}else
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
