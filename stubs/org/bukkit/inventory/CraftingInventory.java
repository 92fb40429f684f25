package org.bukkit.inventory;
// Stand-in for a crafting grid: slot 0 the result, slots 1 to 9 the grid.

import java.util.Arrays;

public class CraftingInventory extends Inventory {
	public CraftingInventory() {super(10);}

	public ItemStack[] getMatrix() {return Arrays.copyOfRange(getContents(), 1, 10);}
	public void setResult(ItemStack result) {slots[0] = result;}
	public ItemStack getResult() {return slots[0];}
}
