package org.bukkit.inventory;
// Stand-in for Bukkit's Inventory: slots of stacks, 64 to a stack.

import java.util.HashMap;

import org.bukkit.Material;

public class Inventory {
	protected final ItemStack[] slots;

	public Inventory(int size) {slots = new ItemStack[size];}

	public int getSize() {return slots.length;}

	public ItemStack[] getContents() {
		ItemStack[] contents = new ItemStack[slots.length];
		for (int i = 0; i < slots.length; i++) contents[i] = slots[i] == null ? null : slots[i].clone();
		return contents;
	}

	public void setContents(ItemStack[] items) {
		// Entries past the size are dropped; Bukkit throws IllegalArgumentException when given
		// more items than the inventory holds.
		for (int i = 0; i < slots.length; i++) slots[i] = i < items.length && items[i] != null ? items[i].clone() : null;
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] != null && slots[s].isSimilar(items[i])) {
					// Stacks cap at 64 for every item; Bukkit uses each material's limit, such as
					// 1 for cake.
					int moved = Math.min(amount, 64 - slots[s].getAmount());
					slots[s].setAmount(slots[s].getAmount() + moved);
					amount -= moved;
				}
			}
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] == null) {
					slots[s] = items[i].clone();
					slots[s].setAmount(Math.min(amount, 64));
					amount -= slots[s].getAmount();
				}
			}
			if (amount > 0) left.put(i, rest(items[i], amount));
		}
		return left;
	}

	public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int s = 0; s < slots.length && amount > 0; s++) {
				if (slots[s] != null && slots[s].isSimilar(items[i])) {
					int taken = Math.min(amount, slots[s].getAmount());
					slots[s].setAmount(slots[s].getAmount() - taken);
					if (slots[s].getAmount() == 0) slots[s] = null;
					amount -= taken;
				}
			}
			if (amount > 0) left.put(i, rest(items[i], amount));
		}
		return left;
	}

	public boolean contains(Material material) {
		for (ItemStack item : slots) {
			if (item != null && item.getType() == material) return true;
		}
		return false;
	}

	private static ItemStack rest(ItemStack item, int amount) {
		ItemStack rest = item.clone();
		rest.setAmount(amount);
		return rest;
	}
}
