package org.bukkit.inventory;
// Stand-in for Bukkit's Recipe: something that crafts a result.

public interface Recipe {
	ItemStack getResult();
}
