/*
 * Stand-in for a Minecraft server running Bukkit: one world, WorldEdit, and one plug-in loaded from
 * its plugin.yml. It reads typed lines (see README) until end of input or "stop", and prints what the
 * console is sent and what each player is sent.
 */
package org.bukkit;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.block.Container;
import org.bukkit.command.BlockCommandSender;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File folder;
	private final World world = new World();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private Player player;

	/** A server whose plug-ins keep their data under folder/plugins/. */
	public Server(File folder) {
		this.folder = folder;
		enable(new WorldEditPlugin(), "WorldEdit", "stand-in", Map.of("/pos1", Map.of(), "/pos2", Map.of()));
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		server.load(new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		do {
			line = in.readLine();
		} while (server.line(line == null ? "stop" : line));
	}

	/** Reads plugin.yml from the loader, creates the plug-in's main class and enables it. */
	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader) throws Exception {
		Map<String, Object> yml;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			yml = new Yaml().load(in);
		}
		Object plugin = Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
		enable((JavaPlugin) plugin, (String) yml.get("name"), String.valueOf(yml.get("version")), (Map<String, Map<String, Object>>) yml.get("commands"));
	}

	@SuppressWarnings("unchecked")
	private void enable(JavaPlugin plugin, String name, String version, Map<String, Map<String, Object>> pluginCommands) {
		plugin.init(this, name, new PluginDescriptionFile(version), new File(folder, "plugins/" + name));
		pluginCommands.forEach((command, options) -> {
			commands.put(command.toLowerCase(), plugin);
			for (String alias : (List<String>) options.getOrDefault("aliases", List.of())) {
				commands.put(alias.toLowerCase(), plugin);
			}
		});
		pluginManager.enablePlugin(plugin);
	}

	/** Carries out one typed line; false after "stop". */
	public boolean line(String line) {
		String[] words = line.trim().split(" ");
		try {
			switch (words[0]) {
			case "stop":
				pluginManager.disablePlugins();
				return false;
			case "op":
			case "deop":
				boolean op = words[0].equals("op");
				if (op) {
					ops.add(words[1]);
				} else {
					ops.remove(words[1]);
				}
				if (player != null && player.getName().equals(words[1])) {
					player.setOp(op);
				}
				System.out.println((op ? "Opped " : "De-opped ") + words[1]);
				break;
			case "perm":
				player.addPermission(words[1]);
				System.out.println("Gave " + player.getName() + " " + words[1]);
				break;
			case "join":
				// Only one player is kept: each join replaces the last, where Bukkit keeps every
				// online player.
				player = new Player(words[1], new Location(world, 0, 64, 0), ops.contains(words[1]));
				System.out.println(words[1] + " joined the game");
				pluginManager.callEvent(new PlayerJoinEvent(player));
				break;
			case "tp":
				player.teleport(at(words));
				break;
			case "give":
				String[] item = words[1].split(":");
				player.setItemInHand(new ItemStack(material(item[0]), words.length > 2 ? Integer.parseInt(words[2]) : 1,
						item.length > 1 ? Short.parseShort(item[1]) : 0));
				break;
			case "setblock":
				Location place = at(words);
				world.blocks.put(place.toString(), new Block(place, material(words[4])));
				break;
			case "inv":
				Block block = blockAt(words);
				if (!(block.getState() instanceof Container container)) {
					System.out.println(block.getType() + " at " + block.getLocation() + " holds no items");
					break;
				}
				Inventory inventory = container.getInventory();
				for (int slot = 0; slot < 9; slot++) {
					ItemStack stack = inventory.getItem(slot);
					System.out.println("slot " + slot + ": " + (stack == null ? "empty" : stack));
				}
				break;
			case "cmdblock":
				run(new BlockCommandSender(blockAt(words)), Arrays.copyOfRange(words, 4, words.length));
				break;
			default:
				if (words[0].startsWith("/")) {
					words[0] = words[0].substring(1);
					run(player, words);
				} else {
					run(Bukkit.getConsoleSender(), words);
				}
			}
		} catch (Exception e) {
			System.out.println("Could not carry out '" + line + "': " + e);
		}
		return true;
	}

	private void run(CommandSender sender, String[] words) {
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null) {
			System.out.println("Unknown command: " + words[0]);
		} else {
			plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private Location at(String[] words) {
		return new Location(world, Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
	}

	private Block blockAt(String[] words) {
		return world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
	}

	private static Material material(String name) {
		return name.matches("[0-9]+") ? Material.getMaterial(Integer.parseInt(name)) : Material.getMaterial(name.toUpperCase());
	}

	/**
	 * A fixed name here, where Bukkit's Server reads it from the server settings.
	 */
	public String getServerName() {
		return "Stand-in Server";
	}

	/**
	 * Always 25565 here; Bukkit's Server gives the port it was set up with.
	 */
	public int getPort() {
		return 25565;
	}

	/**
	 * A fixed text here, where Bukkit's Server gives the configured message of the day.
	 */
	public String getMotd() {
		return "A Minecraft Server";
	}

	/**
	 * A fixed text here, where Bukkit's Server reports the running server's version.
	 */
	public String getVersion() {
		return "stand-in (MC: 1.7.2)";
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
