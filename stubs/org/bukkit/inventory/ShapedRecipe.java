package org.bukkit.inventory;
// Stand-in for Bukkit's ShapedRecipe: a shape of keys, and the material set for each key.

import java.util.*;

import org.bukkit.*;

public class ShapedRecipe implements Recipe {
	private final ItemStack result;
	private String[] shape;
	private final Map<Character, Material> ingredients = new LinkedHashMap<Character, Material>();

	public ShapedRecipe(NamespacedKey key, ItemStack result) {this.result = result.clone();}

	public ItemStack getResult() {return result.clone();}
	public String[] getShape() {return shape.clone();}

	public ShapedRecipe shape(String... shape) {
		this.shape = shape.clone();
		ingredients.clear();
		for (String row : shape) {
			for (char key : row.toCharArray()) ingredients.put(key, null);
		}
		return this;
	}

	/**
	 * Any key is accepted here, even one absent from the shape, which Bukkit's ShapedRecipe
	 * rejects with an exception.
	 */
	public ShapedRecipe setIngredient(char key, Material material) {
		ingredients.put(key, material);
		return this;
	}

	public Map<Character, ItemStack> getIngredientMap() {
		Map<Character, ItemStack> map = new LinkedHashMap<Character, ItemStack>();
		ingredients.forEach((key, material) -> map.put(key, material == null ? null : new ItemStack(material)));
		return map;
	}

	public Map<Character, RecipeChoice> getChoiceMap() {
		Map<Character, RecipeChoice> map = new LinkedHashMap<Character, RecipeChoice>();
		ingredients.forEach((key, material) -> map.put(key, material == null ? null : new RecipeChoice.MaterialChoice(material)));
		return map;
	}
}
