package org.bukkit;
// Stand-in for Bukkit's Material: the items the plug-in, its example and tests name.

public enum Material {
	AIR, DISPENSER, CHEST, TRAPPED_CHEST, CRAFTING_TABLE, IRON_BLOCK, REDSTONE, ENCHANTED_BOOK,
	BUCKET, LAVA_BUCKET, WATER_BUCKET, MILK_BUCKET, OAK_LOG, OAK_PLANKS, STICK, CAKE, SUGAR, EGG, WHEAT
}
