// Stand-in for Bukkit's Plugin: the members the plug-ins call through this type.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
	void saveDefaultConfig();

	FileConfiguration getConfig();
}
