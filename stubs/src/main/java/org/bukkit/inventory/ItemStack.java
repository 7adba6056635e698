// Stand-in for Bukkit's ItemStack: type, data value, amount (-1 is infinite) and meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final short data;
	private int amount;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short data) {
		this.type = type;
		this.amount = amount;
		this.data = data;
	}

	public ItemStack(int id, int amount) {
		this(Material.getMaterial(id), amount);
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** A copy of the meta: changes reach the stack only through setItemMeta. */
	public ItemMeta getItemMeta() {
		if (meta != null) {
			return meta.clone();
		}
		// AIR gets an empty meta here, where Bukkit gives null.
		return type == Material.FIREWORK ? new FireworkMeta() : new ItemMeta();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, data);
		// Shared, not cloned as in Bukkit; this class only ever replaces the meta and never
		// changes it in place.
		copy.meta = meta;
		return copy;
	}

	@Override
	public String toString() {
		return type + ":" + data + " x" + amount + (meta == null ? "" : " " + meta);
	}
}
