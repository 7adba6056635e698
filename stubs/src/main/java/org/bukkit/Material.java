// Stand-in for Bukkit's Material: a few common blocks and items with their classic numeric ids.
package org.bukkit;

/**
 * Only these 27 constants exist, so any other name or id gives null.
 */
public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAND(12), GRAVEL(13), LOG(17), GLASS(20),
	DISPENSER(23), WOOL(35), TNT(46), TORCH(50), CHEST(54), DROPPER(158), BOW(261), ARROW(262), DIAMOND_SWORD(276),
	WATER_BUCKET(326), LAVA_BUCKET(327), SNOW_BALL(332), EGG(344), POTION(373), EXP_BOTTLE(384), FIREBALL(385),
	FIREWORK(401);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public static Material getMaterial(int id) {
		for (Material material : values()) {
			if (material.id == id) {
				return material;
			}
		}
		return null;
	}

	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
