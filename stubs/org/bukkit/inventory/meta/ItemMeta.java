package org.bukkit.inventory.meta;
// Stand-in for Bukkit's ItemMeta: an item's display name and enchantments.

import java.util.*;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta implements Cloneable {
	private String displayName = "";
	private Map<Enchantment, Integer> enchants = new EnumMap<Enchantment, Integer>(Enchantment.class);

	public String getDisplayName() {return displayName;}
	public void setDisplayName(String name) {displayName = name;}
	public int getEnchantLevel(Enchantment enchantment) {return enchants.getOrDefault(enchantment, 0);}

	/**
	 * This gives true even when the same level was already there, whereas Bukkit returns true only
	 * if the meta changed.
	 */
	public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
		if (!ignoreLevelRestriction && (level < 1 || level > enchantment.getMaxLevel())) return false;
		enchants.put(enchantment, level);
		return true;
	}

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta copy = (ItemMeta) super.clone();
			copy.enchants = new EnumMap<Enchantment, Integer>(enchants);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && displayName.equals(((ItemMeta) o).displayName) && enchants.equals(((ItemMeta) o).enchants);
	}

	@Override
	public int hashCode() {return Objects.hash(displayName, enchants);}

	@Override
	public String toString() {return displayName.isEmpty() && enchants.isEmpty() ? "" : " '" + displayName + "' " + enchants;}
}
