/* Stand-in for the Bukkit API of the old event system (no Minecraft server here). */
package org.bukkit.event;

/**
 * An event fired by the server.
 */
public class Event {
	public enum Type {
		SIGN_CHANGE, PLAYER_INTERACT
	}

	/**
	 * Bukkit also has Lowest, Low, Normal, Highest and Monitor.
	 */
	public enum Priority {
		High
	}

	private final Type type;

	protected Event(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
