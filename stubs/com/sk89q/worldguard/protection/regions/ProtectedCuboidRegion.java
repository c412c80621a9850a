/* Stand-in for WorldGuard (not served here): a box-shaped region. */
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.Vector;

/**
 * A region between two corners, both inclusive, given in any order.
 */
public class ProtectedCuboidRegion extends ProtectedRegion {
	private final BlockVector min;
	private final BlockVector max;

	public ProtectedCuboidRegion(String id, BlockVector corner1, BlockVector corner2) {
		super(id);
		min = new BlockVector(Math.min(corner1.getBlockX(), corner2.getBlockX()),
				Math.min(corner1.getBlockY(), corner2.getBlockY()), Math.min(corner1.getBlockZ(), corner2.getBlockZ()));
		max = new BlockVector(Math.max(corner1.getBlockX(), corner2.getBlockX()),
				Math.max(corner1.getBlockY(), corner2.getBlockY()), Math.max(corner1.getBlockZ(), corner2.getBlockZ()));
	}

	@Override
	public BlockVector getMinimumPoint() {
		return min;
	}

	@Override
	public BlockVector getMaximumPoint() {
		return max;
	}

	@Override
	public boolean contains(Vector point) {
		return point.getBlockX() >= min.getBlockX() && point.getBlockX() <= max.getBlockX()
				&& point.getBlockY() >= min.getBlockY() && point.getBlockY() <= max.getBlockY()
				&& point.getBlockZ() >= min.getBlockZ() && point.getBlockZ() <= max.getBlockZ();
	}
}
