// Stand-in for WorldEdit's Selection: the cuboid between two corners.
package com.sk89q.worldedit.bukkit.selections;

import org.bukkit.Location;

/**
 * Unlike WorldEdit, where Selection is an interface with cuboid and polygon kinds, this stub is a
 * concrete class that only holds a cuboid.
 */
public class Selection {
	private final Location minimum;
	private final Location maximum;

	public Selection(Location a, Location b) {
		minimum = new Location(a.getWorld(), Math.min(a.getBlockX(), b.getBlockX()), Math.min(a.getBlockY(), b.getBlockY()), Math.min(a.getBlockZ(), b.getBlockZ()));
		maximum = new Location(a.getWorld(), Math.max(a.getBlockX(), b.getBlockX()), Math.max(a.getBlockY(), b.getBlockY()), Math.max(a.getBlockZ(), b.getBlockZ()));
	}

	public Location getMinimumPoint() {
		return minimum;
	}

	public Location getMaximumPoint() {
		return maximum;
	}
}
