package org.bukkit.enchantments;
// Stand-in for Bukkit's Enchantment: Efficiency and Infinity with their highest levels.

public enum Enchantment {
	DIG_SPEED(5), ARROW_INFINITE(1);

	private final int maxLevel;

	Enchantment(int maxLevel) {this.maxLevel = maxLevel;}

	public int getMaxLevel() {return maxLevel;}
}
