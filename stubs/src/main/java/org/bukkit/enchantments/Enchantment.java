// Stand-in for Bukkit's Enchantment: a short table of classic enchantments with their ids and levels.
package org.bukkit.enchantments;

/**
 * Only twelve enchantments here, so getById and getByName give null for others, such as
 * LOOT_BONUS_BLOCKS, which Bukkit has.
 */
public enum Enchantment {
	ARROW_DAMAGE(48, 5), ARROW_INFINITE(51, 1), DAMAGE_ALL(16, 5), DIG_SPEED(32, 5), DURABILITY(34, 3),
	FIRE_ASPECT(20, 2), KNOCKBACK(19, 2), OXYGEN(5, 3), PROTECTION_ENVIRONMENTAL(0, 4), PROTECTION_FIRE(1, 4),
	SILK_TOUCH(33, 1), THORNS(7, 3);

	private final int id;
	private final int maxLevel;

	Enchantment(int id, int maxLevel) {
		this.id = id;
		this.maxLevel = maxLevel;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name();
	}

	public int getStartLevel() {
		return 1;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public static Enchantment getById(int id) {
		for (Enchantment enchantment : values()) {
			if (enchantment.id == id) {
				return enchantment;
			}
		}
		return null;
	}

	public static Enchantment getByName(String name) {
		for (Enchantment enchantment : values()) {
			if (enchantment.name().equals(name)) {
				return enchantment;
			}
		}
		return null;
	}
}
