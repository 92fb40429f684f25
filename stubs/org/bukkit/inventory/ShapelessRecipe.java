package org.bukkit.inventory;
// Stand-in for Bukkit's ShapelessRecipe: a list of ingredients in any place.

import java.util.*;

import org.bukkit.*;

public class ShapelessRecipe implements Recipe {
	private final ItemStack result;
	private final List<Material> ingredients = new ArrayList<Material>();

	public ShapelessRecipe(NamespacedKey key, ItemStack result) {this.result = result.clone();}

	public ItemStack getResult() {return result.clone();}

	/**
	 * No cap of nine ingredients is enforced here, unlike Bukkit, which throws past nine.
	 */
	public ShapelessRecipe addIngredient(Material material) {
		ingredients.add(material);
		return this;
	}

	public List<ItemStack> getIngredientList() {
		List<ItemStack> list = new ArrayList<ItemStack>();
		for (Material material : ingredients) list.add(new ItemStack(material));
		return list;
	}

	public List<RecipeChoice> getChoiceList() {
		List<RecipeChoice> list = new ArrayList<RecipeChoice>();
		for (Material material : ingredients) list.add(new RecipeChoice.MaterialChoice(material));
		return list;
	}
}
