// Stand-in for Bukkit's World: the blocks that were set; every other block is air.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {
	final Map<String, Block> blocks = new HashMap<>();

	public Block getBlockAt(int x, int y, int z) {
		Location at = new Location(this, x, y, z);
		Block block = blocks.get(at.toString());
		return block != null ? block : new Block(at, Material.AIR);
	}
}
