package org.bukkit;
// Stand-in for a Minecraft world: blocks made on first use; chunks loaded unless listed.

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<Location, Block> blocks = new HashMap<Location, Block>();
	public final List<ItemStack> drops = new ArrayList<ItemStack>();

	public World(String name) {this.name = name;}

	public String getName() {return name;}
	public Block getBlockAt(int x, int y, int z) {return blocks.computeIfAbsent(new Location(this, x, y, z), Block::new);}
	public final Set<List<Integer>> unloaded = new HashSet<List<Integer>>();
	public boolean isChunkLoaded(int x, int z) {return !unloaded.contains(Arrays.asList(x, z));}
	/**
	 * Only records a copy; Bukkit spawns an item entity there and returns it.
	 */
	public void dropItemNaturally(Location location, ItemStack item) {drops.add(item.clone());}
}
