package org.bukkit.block;
// Stand-in for a chest's state: a copy of its inventory, written back by update().

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
	private final Inventory snapshot;

	public Chest(Block block) {
		super(block);
		snapshot = new Inventory(block.inventory.getSize());
		snapshot.setContents(block.inventory.getContents());
	}

	public Inventory getSnapshotInventory() {return snapshot;}

	/**
	 * This always gives true, while Bukkit gives false once the block's type has changed.
	 */
	public boolean update() {
		block.inventory.setContents(snapshot.getContents());
		return true;
	}
}
