package org.bukkit.inventory.meta;
// Stand-in for an enchanted book's meta: the enchantments it stores.

import java.util.*;

import org.bukkit.enchantments.Enchantment;

public class EnchantmentStorageMeta extends ItemMeta {
	private Map<Enchantment, Integer> stored = new EnumMap<Enchantment, Integer>(Enchantment.class);

	public int getStoredEnchantLevel(Enchantment enchantment) {return stored.getOrDefault(enchantment, 0);}
	/**
	 * Any level is stored whatever the flag, where Bukkit checks the range when the flag is false.
	 */
	public void addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {stored.put(enchantment, level);}

	@Override
	public EnchantmentStorageMeta clone() {
		EnchantmentStorageMeta copy = (EnchantmentStorageMeta) super.clone();
		copy.stored = new EnumMap<Enchantment, Integer>(stored);
		return copy;
	}

	@Override
	public boolean equals(Object o) {return super.equals(o) && stored.equals(((EnchantmentStorageMeta) o).stored);}
}
