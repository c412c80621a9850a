/* Stand-in for the Bukkit API (no Minecraft server here): only the members the project calls. */
package org.bukkit.command;

/**
 * Runs a plug-in's command.
 */
public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
