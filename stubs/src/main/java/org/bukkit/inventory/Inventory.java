// Stand-in for Bukkit's Inventory: the 9 slots of a dispenser or dropper; an empty slot is null.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.Material;

public class Inventory {
	private final ItemStack[] slots = new ItemStack[9];

	/** Stores a copy of each stack in the first empty slot; what does not fit is dropped. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int slot = Arrays.asList(slots).indexOf(null);
			if (slot >= 0 && item.getType() != Material.AIR) {
				slots[slot] = item.clone();
			}
		}
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = item;
	}

	public void clear() {
		Arrays.fill(slots, null);
	}
}
