/* Stand-in for WorldGuard (not served here): a player as WorldGuard sees one. */
package com.sk89q.worldguard;

/**
 * A player, known to WorldGuard by name.
 */
public class LocalPlayer {
	private final String name;

	public LocalPlayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
