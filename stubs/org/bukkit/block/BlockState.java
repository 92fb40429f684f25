package org.bukkit.block;
// Stand-in for Bukkit's BlockState: a block's state taken at one moment.

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class BlockState {
	protected final Block block;

	public BlockState(Block block) {this.block = block;}

	public BlockData getBlockData() {
		return block.getType() == Material.DISPENSER ? new org.bukkit.block.data.type.Dispenser(block.facing) : new BlockData();
	}
}
