// Stand-in for Bukkit's Container block state: the inventory of a dispenser or dropper.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class Container {
	private final Block block;

	Container(Block block) {
		this.block = block;
	}

	public Inventory getInventory() {
		return block.inventory;
	}

	/** Takes one item from the first non-empty slot; a stack of -1 is infinite and never used up. */
	boolean eject() {
		for (int slot = 0; slot < 9; slot++) {
			ItemStack stack = block.inventory.getItem(slot);
			if (stack != null) {
				System.out.println(block.getType() + " at " + block.getLocation() + " ejected 1 " + stack.getType());
				if (stack.getAmount() != -1) {
					stack.setAmount(stack.getAmount() - 1);
					if (stack.getAmount() <= 0) {
						block.inventory.setItem(slot, null);
					}
				}
				return true;
			}
		}
		return false;
	}
}
