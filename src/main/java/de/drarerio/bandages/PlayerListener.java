/*
 * Turns clicks made while holding a bandage item into heals. A right-click on another player heals
 * that player if the clicker has the use-other permission and the target is below maximum health.
 * A left-click in the air or on a block heals the clicker if they have the use-self permission. In
 * both paths one item is taken from the held stack before BandageHandler applies the heal.
 */
package de.drarerio.bandages;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerListener implements Listener {
	
	public PlayerListener() {
		
		client.p("Listener registered");
	}
	
	@EventHandler
	public void onEntityInteract(PlayerInteractEntityEvent e) { // triggered when a player right-clicks an entity
		
		Player healer = e.getPlayer();
		if(e.getRightClicked() instanceof Player) {
			
			ItemStack hand = healer.getItemInHand();
			// The display name is compared with the configured ITEM_NAME, ignoring case. Items
			// without meta or without a display name are ignored and get no message.
			if(hand == null || !hand.hasItemMeta() || !hand.getItemMeta().hasDisplayName()
					|| !hand.getItemMeta().getDisplayName().equalsIgnoreCase(configHandler.ITEM_NAME)) // checks if the item is a bandage
				return;

			if(healer.hasPermission(client.perm_use_other)) {
				
				Player gothealed = (Player) e.getRightClicked();
				// This is an exact comparison, so a player missing even a fraction of a point of
				// health can be bandaged.
				if(gothealed.getHealth() != gothealed.getMaxHealth()) {
					
					if(hand.getAmount() > 1)
						hand.setAmount(hand.getAmount() - 1);
					else {
						
						// The last item is cleared by zeroing both the amount and the type id,
						// which leaves air in the hand. updateInventory then sends the change to
						// the client.
						hand.setAmount(0);
						hand.setTypeId(0);
					}
					healer.updateInventory();
					
					BandageHandler.doBandage(healer, gothealed);
					
				}else{
					
					util.sendMsg(healer, ChatColor.RED + "This player has already full health");
				}
				
			}else{
				
				util.insufPerms(healer);
			}
		}
	}
	
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) { // only handles left clicks
		
		// Right clicks are handled by onEntityInteract, so only left clicks reach this path.
		// Unlike that path, this one has no full-health check.
		if(e.getAction() == Action.LEFT_CLICK_AIR || e.getAction() == Action.LEFT_CLICK_BLOCK){
			
			Player healer = e.getPlayer();
			ItemStack hand = healer.getItemInHand();
			if(hand == null || !hand.hasItemMeta() || !hand.getItemMeta().hasDisplayName()
					|| !hand.getItemMeta().getDisplayName().equalsIgnoreCase(configHandler.ITEM_NAME)) // checks if the item is a bandage
				return;
			
			if(healer.hasPermission(client.perm_use_self)) {
				
				if(hand.getAmount() > 1)
					hand.setAmount(hand.getAmount() - 1);
				else {
					
					hand.setAmount(0);
					hand.setTypeId(0);
				}
				healer.updateInventory();
				
				BandageHandler.doSelfHeal(healer);
			}else{
				
				util.insufPerms(healer);
			}
		}
	}
}
