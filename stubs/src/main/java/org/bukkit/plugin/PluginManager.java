// Stand-in for Bukkit's PluginManager: enabled plug-ins by name, and listeners that get events.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugins.put(plugin.getName(), plugin);
		System.out.println("[" + plugin.getName() + "] Enabling " + plugin.getName() + " v" + plugin.getDescription().getVersion());
		plugin.onEnable();
	}

	public void disablePlugins() {
		// Disables in enabling order; Bukkit goes in reverse.
		for (JavaPlugin plugin : plugins.values()) {
			System.out.println("[" + plugin.getName() + "] Disabling " + plugin.getName());
			plugin.onDisable();
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// The plugin argument is ignored.
		listeners.add(listener);
	}

	/** Hands the event to each @EventHandler method of the registered listeners that takes its type. */
	public void callEvent(Object event) throws IllegalAccessException, InvocationTargetException {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					// Handler exceptions reach the caller; Bukkit logs them and goes on.
					method.invoke(listener, event);
				}
			}
		}
	}
}
