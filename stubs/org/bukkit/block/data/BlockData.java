package org.bukkit.block.data;
// Stand-in for Bukkit's BlockData: the data of a block with none of its own.

public class BlockData {
}
