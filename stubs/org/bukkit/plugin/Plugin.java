/* Stand-in for the Bukkit API (no Minecraft server here): only the members the project calls. */
package org.bukkit.plugin;

/**
 * A plug-in loaded by the server.
 */
public interface Plugin {
	PluginDescriptionFile getDescription();
}
