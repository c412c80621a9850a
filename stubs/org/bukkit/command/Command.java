/* Stand-in for the Bukkit API (no Minecraft server here): only the members the project calls. */
package org.bukkit.command;

/**
 * A server command.
 */
public class Command {
	private final String name;

	protected Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
