package org.bukkit;
// Stand-in for a chunk: its world and its chunk coordinates.

public class Chunk {
	final World world;
	final int x, z;

	Chunk(World world, int x, int z) {
		this.world = world;
		this.x = x;
		this.z = z;
	}
}
