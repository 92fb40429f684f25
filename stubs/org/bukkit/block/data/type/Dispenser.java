package org.bukkit.block.data.type;
// Stand-in for a dispenser's block data: the way it faces.

import org.bukkit.block.BlockFace;
import org.bukkit.block.data.BlockData;

public class Dispenser extends BlockData {
	private final BlockFace facing;

	public Dispenser(BlockFace facing) {this.facing = facing;}

	public BlockFace getFacing() {return facing;}
}
