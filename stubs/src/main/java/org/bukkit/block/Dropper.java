// Stand-in for Bukkit's Dropper block state.
package org.bukkit.block;

public class Dropper extends Container {
	Dropper(Block block) {
		super(block);
	}

	public void drop() {
		eject();
	}
}
