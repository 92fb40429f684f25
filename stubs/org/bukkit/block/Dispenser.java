package org.bukkit.block;
// Stand-in for a dispenser's state: its custom name, and dispensing as a redstone pulse does it.

import org.bukkit.Bukkit;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.inventory.*;

public class Dispenser extends BlockState {
	public Dispenser(Block block) {super(block);}

	public String getCustomName() {return block.customName;}
	public Inventory getInventory() {return block.inventory;}

	public void dispense() {
		// Takes the first filled slot; the game picks one at random.
		for (ItemStack item : block.inventory.getContents()) {
			if (item != null) {
				item.setAmount(1);
				BlockDispenseEvent event = new BlockDispenseEvent(block, item.clone());
				Bukkit.getServer().getPluginManager().callEvent(event);
				if (!event.isCancelled()) {
					block.inventory.removeItem(item);
					block.getLocation().getWorld().dropItemNaturally(block.getLocation(), item);
				}
				return;
			}
		}
	}
}
