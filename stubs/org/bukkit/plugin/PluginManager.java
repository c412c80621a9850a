/* Stand-in for the Bukkit plug-in manager (no Minecraft server here): the loaded plug-ins and their listeners. */
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Holds the plug-ins by name and hands events to the listeners registered for their type.
 */
public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final List<Event.Type> types = new ArrayList<Event.Type>();
	private final List<Listener> listeners = new ArrayList<Listener>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * The loaded plug-ins, in the order they were added.
	 */
	public List<JavaPlugin> getPlugins() {
		return new ArrayList<JavaPlugin>(plugins.values());
	}

	public void addPlugin(JavaPlugin plugin) {
		plugins.put(plugin.getDescription().getName(), plugin);
	}

	/**
	 * Priority and plugin are ignored; listeners run in registration order, not by priority as in
	 * Bukkit.
	 */
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
		types.add(type);
		listeners.add(listener);
	}

	/**
	 * Hands the event to each listener registered for its type.
	 */
	public void callEvent(Event event) {
		for (int i = 0; i < listeners.size(); i++) {
			if (types.get(i) != event.getType()) {
				continue;
			}
			if (event instanceof SignChangeEvent) {
				((BlockListener) listeners.get(i)).onSignChange((SignChangeEvent) event);
			} else {
				((PlayerListener) listeners.get(i)).onPlayerInteract((PlayerInteractEvent) event);
			}
		}
	}
}
