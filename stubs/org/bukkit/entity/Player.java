/* Stand-in for a Minecraft player (no game here): what the player is sent is printed. */
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;

/**
 * A player on the stand-in server.
 */
public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final boolean op;
	private final World world;
	private final Set<String> permissions = new HashSet<String>();
	private Block target;

	public Player(Server server, String name, boolean op, World world) {
		this.server = server;
		this.name = name;
		this.op = op;
		this.world = world;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public boolean hasPermission(String node) {
		// Only nodes granted by "perm" count; in Bukkit an op also holds nodes that default to op.
		return permissions.contains(node);
	}

	/**
	 * Grants a permission node (the console's "perm" action).
	 */
	public void addPermission(String node) {
		permissions.add(node);
	}

	public boolean isOnline() {
		return server.getPlayer(name) == this;
	}

	public World getWorld() {
		return world;
	}

	/**
	 * The block the player looks at (set by the console's "look" action), or null.
	 */
	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		// Both arguments are ignored; Bukkit traces the line of sight.
		return target;
	}

	public void setTargetBlock(Block target) {
		this.target = target;
	}

	public void sendMessage(String message) {
		server.print("[" + name + "] " + message);
	}
}
