// Stand-in for Bukkit's BlockCommandSender: a command block running a command.
package org.bukkit.command;

import org.bukkit.block.Block;

public class BlockCommandSender extends CommandSender {
	private final Block block;

	public BlockCommandSender(Block block) {
		super("@", true);
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}
}
