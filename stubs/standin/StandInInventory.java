/* Stand-in for a Minecraft server, which no registry here serves: a player's inventory in memory. */
package standin;

import java.util.HashMap;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** 36 slots, stacks of 64, no armour worn. */
public class StandInInventory implements PlayerInventory {
	final ItemStack[] slots = new ItemStack[36];

	StandInInventory() {
		for(int i = 0; i < slots.length; i++)
			slots[i] = new ItemStack(0, 0);
	}

	static boolean empty(ItemStack s) {
		return s.getTypeId() == 0 || s.getAmount() <= 0;
	}

	/** The live stacks, null for an empty slot. */
	@Override
	public ItemStack[] getContents() {
		ItemStack[] r = new ItemStack[slots.length];
		for(int i = 0; i < slots.length; i++)
			r[i] = empty(slots[i]) ? null : slots[i];
		return r;
	}

	@Override
	public ItemStack[] getArmorContents() {
		return new ItemStack[4];
	}

	@Override
	public int clear(int id, int data) {
		int n = 0;
		for(int i = 0; i < slots.length; i++) {
			ItemStack s = slots[i];
			if(!empty(s) && s.getTypeId() == id && (data < 0 || s.getData().getData() == data)) {
				n += s.getAmount();
				slots[i] = new ItemStack(0, 0);
			}
		}
		return n;
	}

	/** Fills similar stacks first, then empty slots. */
	@Override
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for(int i = 0; i < items.length; i++) {
			int n = items[i].getAmount();
			for(int pass = 0; pass < 2; pass++) {
				for(int j = 0; j < slots.length && n > 0; j++) {
					if(pass == 0 ? empty(slots[j]) || !slots[j].isSimilar(items[i]) : !empty(slots[j]))
						continue;
					if(pass == 1) {
						slots[j] = items[i].clone();
						slots[j].setAmount(0);
					}
					// Every stack here is capped at 64, unlike Bukkit, which caps each stack at
					// its material's own maximum stack size, so items that stack to 1 or 16
					// overfill here.
					int k = Math.min(n, 64 - slots[j].getAmount());
					slots[j].setAmount(slots[j].getAmount() + k);
					n -= k;
				}
			}
			if(n > 0) {
				ItemStack rest = items[i].clone();
				rest.setAmount(n);
				left.put(i, rest);
			}
		}
		return left;
	}
}
