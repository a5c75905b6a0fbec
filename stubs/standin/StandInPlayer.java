/* Stand-in for a Minecraft server, which no registry here serves: an online player in memory. */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** Prints each message it gets as "[NAME] message" and keeps it. */
public class StandInPlayer implements Player {
	private final String name;
	public Location location;
	public final Set<String> nodes;
	public final List<String> messages = new ArrayList<String>();
	/** By the effect type's name. */
	public final Map<String, PotionEffect> effects = new LinkedHashMap<String, PotionEffect>();
	public final StandInInventory inventory = new StandInInventory();
	public int health = 20, held;

	StandInPlayer(String name, Location location, String... nodes) {
		this.name = name;
		this.location = location;
		this.nodes = new HashSet<String>(Arrays.asList(nodes));
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	@Override
	public Location getLocation() {
		return location.clone();
	}

	@Override
	public boolean hasPermission(Permission perm) {
		return nodes.contains(perm.getName());
	}

	@Override
	public int getHealth() {
		return health;
	}

	@Override
	public int getMaxHealth() {
		return 20;
	}

	@Override
	public void setHealth(int health) {
		this.health = health;
	}

	/** The live stack of the held slot; an emptied one keeps no name, as on a server. */
	@Override
	public ItemStack getItemInHand() {
		if(StandInInventory.empty(inventory.slots[held]))
			inventory.slots[held] = new ItemStack(0, 0);
		return inventory.slots[held];
	}

	@Override
	public void updateInventory() {
	}

	@Override
	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	@Override
	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type.getName());
	}

	@Override
	public PlayerInventory getInventory() {
		return inventory;
	}
}
