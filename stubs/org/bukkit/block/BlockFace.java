package org.bukkit.block;
// Stand-in for Bukkit's BlockFace: the six sides of a block and their offsets.

public enum BlockFace {
	// In opposite pairs.
	NORTH(0, 0, -1), SOUTH(0, 0, 1), EAST(1, 0, 0), WEST(-1, 0, 0), UP(0, 1, 0), DOWN(0, -1, 0);

	public final int x, y, z;

	BlockFace(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public BlockFace getOppositeFace() {return values()[ordinal() ^ 1];}
}
