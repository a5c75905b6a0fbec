/* Stand-in for the Bukkit API, which no registry here serves: only what the plugin calls. */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/** A stack of type 0 or amount 0 is an empty slot. */
public class ItemStack implements Cloneable {
	private int type, amount;
	private MaterialData data = new MaterialData();
	private Meta meta;

	public ItemStack(Material type) {
		this(type.getId(), 1);
	}

	public ItemStack(int type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return Material.getMaterial(type);
	}

	public int getTypeId() {
		return type;
	}

	public void setTypeId(int type) {
		this.type = type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** The stack's own data: setData changes the stack. */
	public MaterialData getData() {
		return data;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	/** A copy: setItemMeta stores changes. */
	public ItemMeta getItemMeta() {
		return meta == null ? new Meta() : meta.copy();
	}

	public boolean setItemMeta(ItemMeta m) {
		meta = m == null ? null : ((Meta) m).copy();
		return true;
	}

	/** Same type, data and meta; the amount may differ. */
	public boolean isSimilar(ItemStack s) {
		return s.type == type && s.data.getData() == data.getData() && Arrays.equals(key(meta), key(s.meta));
	}

	private static Object[] key(Meta m) {
		return m == null ? null : new Object[]{m.name, m.lore};
	}

	@Override
	public ItemStack clone() {
		ItemStack s = new ItemStack(type, amount);
		s.data.setData(data.getData());
		s.setItemMeta(meta);
		return s;
	}

	private static class Meta implements ItemMeta {
		private String name;
		private List<String> lore;

		Meta copy() {
			Meta m = new Meta();
			m.name = name;
			m.setLore(lore);
			return m;
		}

		@Override
		public boolean hasDisplayName() {
			return name != null;
		}

		@Override
		public String getDisplayName() {
			return name;
		}

		@Override
		public void setDisplayName(String name) {
			this.name = name;
		}

		@Override
		public List<String> getLore() {
			return lore == null ? null : new ArrayList<String>(lore);
		}

		@Override
		public void setLore(List<String> lore) {
			this.lore = lore == null ? null : new ArrayList<String>(lore);
		}
	}
}
