/* Stand-in for WorldEdit's vector (WorldEdit is not served here): only the members the project calls. */
package com.sk89q.worldedit;

/**
 * A point in a world.
 */
public class Vector {
	private final double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	@Override
	public String toString() {
		// WorldEdit prints the raw doubles; this prints block coordinates.
		return "(" + getBlockX() + ", " + getBlockY() + ", " + getBlockZ() + ")";
	}
}
