package org.bukkit.block;
// Stand-in for a block of the world: its type, and the state a real server keeps with it.

import java.util.*;

import org.bukkit.*;
import org.bukkit.inventory.*;

public class Block {
	private final Location location;
	private Material type = Material.AIR;
	public String customName;
	public BlockFace facing = BlockFace.NORTH;
	public boolean powered;
	public Inventory inventory;

	public Block(Location location) {this.location = location;}

	public Material getType() {return type;}
	public Location getLocation() {return location;}
	/**
	 * Gives the powered flag tests set by hand, where Bukkit checks the redstone power around the
	 * block.
	 */
	public boolean isBlockIndirectlyPowered() {return powered;}

	public void setType(Material type) {
		this.type = type;
		inventory = isChest() ? new Inventory(27) : type == Material.DISPENSER ? new Inventory(9) : null;
	}

	public Block getRelative(BlockFace face) {
		return location.getWorld().getBlockAt(location.getBlockX() + face.x, location.getBlockY() + face.y, location.getBlockZ() + face.z);
	}

	public BlockState getState() {
		return isChest() ? new Chest(this) : type == Material.DISPENSER ? new Dispenser(this) : new BlockState(this);
	}

	public Collection<ItemStack> getDrops() {
		List<ItemStack> drops = new ArrayList<ItemStack>();
		if (type != Material.AIR) {
			drops.add(new ItemStack(type));
		}
		return drops;
	}

	private boolean isChest() {return type == Material.CHEST || type == Material.TRAPPED_CHEST;}
}
