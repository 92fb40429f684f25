package org.bukkit.event.inventory;
// Stand-in for the event fired when the items in a crafting grid change.

import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;

public class PrepareItemCraftEvent extends Event {
	private final CraftingInventory inventory;

	public PrepareItemCraftEvent(CraftingInventory inventory) {this.inventory = inventory;}

	public CraftingInventory getInventory() {return inventory;}
}
