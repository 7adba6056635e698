// Stand-in for Bukkit's Player: a name, a block position and the stack in hand.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
	private Location location;
	private ItemStack hand = new ItemStack(Material.AIR, 0);

	public Player(String name, Location location, boolean op) {
		super(name, op);
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public ItemStack getItemInHand() {
		return hand;
	}

	public void setItemInHand(ItemStack hand) {
		this.hand = hand;
	}
}
