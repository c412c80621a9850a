/* Stand-in for the server console (no Minecraft server here): what it is sent is printed. */
package org.bukkit.command;

import org.bukkit.Server;

/**
 * The server console as a command sender.
 */
public class ConsoleCommandSender implements CommandSender {
	private final Server server;

	public ConsoleCommandSender(Server server) {
		this.server = server;
	}

	public void sendMessage(String message) {
		server.print("[CONSOLE] " + message);
	}
}
