// Stand-in for Bukkit's Block: a type at a location; a dispenser or dropper holds one inventory of 9 slots.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

public class Block {
	private final Location location;
	private final Material type;
	final Inventory inventory;

	public Block(Location location, Material type) {
		this.location = location;
		this.type = type;
		inventory = type == Material.DISPENSER || type == Material.DROPPER ? new Inventory() : null;
	}

	public Material getType() {
		return type;
	}

	public Location getLocation() {
		return location;
	}

	public Object getState() {
		if (type == Material.DISPENSER) {
			return new Dispenser(this);
		}
		return type == Material.DROPPER ? new Dropper(this) : null;
	}
}
