/* Stand-in for the Bukkit API (no Minecraft server here): only the members the project calls. */
package org.bukkit.command;

/**
 * Whoever types a command: a player or the console.
 */
public interface CommandSender {
	void sendMessage(String message);
}
