package org.bukkit.event.block;
// Stand-in for the event a player's breaking a block fires.

import org.bukkit.block.Block;
import org.bukkit.event.Event;

public class BlockBreakEvent extends Event {
	private final Block block;

	public BlockBreakEvent(Block block) {this.block = block;}

	public Block getBlock() {return block;}
}
