/* Stand-in for the Bukkit API (no Minecraft server here): only the members the project calls. */
package org.bukkit;

/**
 * A position in a world.
 */
public class Location {
	private final double x, y, z;

	/**
	 * The world is dropped, unlike in Bukkit.
	 */
	public Location(World world, double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public String toString() {
		return "(" + (int) x + ", " + (int) y + ", " + (int) z + ")";
	}
}
