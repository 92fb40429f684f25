package org.bukkit.event.block;
// Stand-in for the event a player's placing a block fires.

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event {
	private final Block block;
	private final ItemStack itemInHand;

	/**
	 * Carries no player or hand, unlike Bukkit's event.
	 */
	public BlockPlaceEvent(Block block, ItemStack itemInHand) {
		this.block = block;
		this.itemInHand = itemInHand;
	}

	public Block getBlock() {return block;}
	public Block getBlockPlaced() {return block;}
	public ItemStack getItemInHand() {return itemInHand;}
}
