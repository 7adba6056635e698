// Stand-in for WorldEdit on Bukkit: //pos1 and //pos2 set a player's corners at the block the player stands on.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
	private final Map<String, Location[]> corners = new HashMap<>();

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		Player player = (Player) sender;
		int corner = label.equalsIgnoreCase("/pos1") ? 0 : 1;
		corners.computeIfAbsent(player.getName(), name -> new Location[2])[corner] = player.getLocation();
		player.sendMessage((corner == 0 ? "First" : "Second") + " position set to (" + player.getLocation() + ").");
		return true;
	}

	/** Null until both corners are set. */
	public Selection getSelection(Player player) {
		Location[] set = corners.get(player.getName());
		return set == null || set[0] == null || set[1] == null ? null : new Selection(set[0], set[1]);
	}
}
