/*
 * Applies a bandage heal and passes the outcome to registered listeners. doBandage and doSelfHeal
 * send their messages, raise the target's health by HEALTH_AMOUNT, clear every active potion
 * effect when the acting player holds the reset permission, and then notify each listener in
 * registration order. The listener list is static and shared, and registerListener fills it.
 */
package de.drarerio.bandages;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

public class BandageHandler {
	
	/**
	 * Registration only appends and does not filter duplicates, so a listener added twice is
	 * notified twice.
	 */
	private static volatile ArrayList<BandageListener> list = new ArrayList<BandageListener>();

	protected static void doBandage(Player healer, Player gothealed) {
		
		// send msg
		util.sendMsg(healer, util.parseColors(util.replaceArgs(configHandler.HEAL_MSG, new String[]{"%NAME%"}, new String[]{gothealed.getName()})));
		util.sendMsg(gothealed, util.parseColors(util.replaceArgs(configHandler.GOT_HEALED_MSG, new String[]{"%NAME%"}, new String[]{healer.getName()})));
		
		// heal player, capped between 0 and max health
		gothealed.setHealth((int) util.cut(gothealed.getHealth() + configHandler.HEALTH_AMOUNT, gothealed.getMaxHealth(), 0));
		
		// This stays false unless the healer, not the healed player, has the reset permission, and
		// listeners receive it unchanged.
		boolean efr = false;
		if(healer.hasPermission(client.perm_potionreset)) { // remove potion fx
			
			for(PotionEffect ef : gothealed.getActivePotionEffects()) {
				
				gothealed.removePotionEffect(ef.getType());
			}
			efr = true;
		}
		// Listeners run after health and effects have already changed, so they see the final
		// state.
		onHeal(healer, gothealed, efr); // fire event
	}
	
	protected static void doSelfHeal(Player self) {
		
		util.sendMsg(self, util.parseColors(configHandler.HEALED_SELF));
		
		self.setHealth((int) util.cut(self.getHealth() + configHandler.HEALTH_AMOUNT, self.getMaxHealth(), 0));
		
		boolean efr = false;
		if(self.hasPermission(client.perm_potionreset)) { // remove potion fx
			
			for(PotionEffect ef : self.getActivePotionEffects()) {
				
				self.removePotionEffect(ef.getType());
			}
			efr = true;
		}
		
		onSelfHeal(self, efr); // fire event
	}
	
	
	
	/* Listener-stuff */
	protected static void registerListener(BandageListener b) {
		
		list.add(b);
	}
	
	private static void onSelfHeal(Player p, boolean efr) {
		
		for(BandageListener l : list) {
			
			l.onSelfHeal(p, efr);
		}
	}
	
	private static void onHeal(Player healer, Player gothealed, boolean efr) {
		
		for(BandageListener l : list) {
			
			l.onHeal(healer, gothealed, efr);
		}
	}
}
