package org.bukkit.inventory;
// Stand-in for Bukkit's RecipeChoice: the materials that may fill one ingredient.

import java.util.*;

import org.bukkit.Material;

public interface RecipeChoice {
	class MaterialChoice implements RecipeChoice {
		private final List<Material> choices;

		public MaterialChoice(Material... choices) {this.choices = Arrays.asList(choices);}

		public List<Material> getChoices() {return choices;}
	}
}
