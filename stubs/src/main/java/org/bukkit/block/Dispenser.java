// Stand-in for Bukkit's Dispenser block state.
package org.bukkit.block;

public class Dispenser extends Container {
	Dispenser(Block block) {
		super(block);
	}

	public boolean dispense() {
		return eject();
	}
}
