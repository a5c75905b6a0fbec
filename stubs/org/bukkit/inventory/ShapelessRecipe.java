/* Stand-in for the Bukkit API, which no registry here serves: only what the plugin calls. */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
	private final ItemStack result;
	private final List<ItemStack> ingredients = new ArrayList<ItemStack>();

	public ShapelessRecipe(ItemStack result) {
		this.result = result.clone();
	}

	/** Adds count ingredients of one item each. */
	public ShapelessRecipe addIngredient(int count, Material type) {
		for(int i = 0; i < count; i++)
			ingredients.add(new ItemStack(type));
		return this;
	}

	public List<ItemStack> getIngredientList() {
		return new ArrayList<ItemStack>(ingredients);
	}

	@Override
	public ItemStack getResult() {
		return result.clone();
	}
}
