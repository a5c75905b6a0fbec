/* Stand-in for the Bukkit API, which no registry here serves: only what the plugin calls. */
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permission;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface Player extends Entity, CommandSender {
	boolean hasPermission(Permission perm);
	int getHealth();
	int getMaxHealth();
	void setHealth(int health);
	ItemStack getItemInHand();
	void updateInventory();
	Collection<PotionEffect> getActivePotionEffects();
	void removePotionEffect(PotionEffectType type);
	PlayerInventory getInventory();
}
