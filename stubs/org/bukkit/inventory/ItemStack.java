package org.bukkit.inventory;
// Stand-in for Bukkit's ItemStack: a material, an amount and a meta.

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.*;

public class ItemStack {
	private final Material type;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {this(type, 1);}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
		meta = type == Material.ENCHANTED_BOOK ? new EnchantmentStorageMeta() : new ItemMeta();
	}

	public Material getType() {return type;}
	public int getAmount() {return amount;}
	public void setAmount(int amount) {this.amount = amount;}
	public ItemMeta getItemMeta() {return meta.clone();}
	public boolean setItemMeta(ItemMeta meta) {this.meta = meta.clone(); return true;}
	public int getEnchantmentLevel(Enchantment enchantment) {return meta.getEnchantLevel(enchantment);}
	public void addUnsafeEnchantment(Enchantment enchantment, int level) {meta.addEnchant(enchantment, level, true);}
	/**
	 * A null argument throws a NullPointerException here, where Bukkit's isSimilar returns false.
	 */
	public boolean isSimilar(ItemStack item) {return item.type == type && item.meta.equals(meta);}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount);
		copy.meta = meta.clone();
		return copy;
	}

	@Override
	public String toString() {return amount + " " + type + meta;}
}
