/* Stand-in for the Bukkit API (no Minecraft server here): only the members the project calls. */
package org.bukkit.command;

/**
 * A server command.
 */
public class Command {
	/**
	 * The name is dropped; Bukkit's Command keeps it.
	 */
	protected Command(String name) {
	}
}
