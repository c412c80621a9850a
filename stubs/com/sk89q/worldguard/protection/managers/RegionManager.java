/* Stand-in for WorldGuard (not served here): the regions of one world, in memory, saved to a file. */
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;
import java.util.TreeMap;

/**
 * Regions by id (without regard to case).
 */
public class RegionManager {
	private final File file;
	private final Map<String, ProtectedRegion> regions = new TreeMap<String, ProtectedRegion>(String.CASE_INSENSITIVE_ORDER);

	public RegionManager(File file) {
		this.file = file;
	}

	public boolean hasRegion(String id) {
		return regions.containsKey(id);
	}

	public ProtectedRegion getRegion(String id) {
		return regions.get(id);
	}

	/**
	 * Adds a region, replacing the one with the same id.
	 */
	public void addRegion(ProtectedRegion region) {
		regions.remove(region.getId());
		regions.put(region.getId(), region);
	}

	public void removeRegion(String id) {
		regions.remove(id);
	}

	/**
	 * The number of regions the player owns.
	 */
	public int getRegionCountOfPlayer(LocalPlayer player) {
		int count = 0;
		for (ProtectedRegion region : regions.values()) {
			if (region.isOwner(player)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Writes the regions to the world's file, a line each.
	 */
	public void save() throws IOException {
		file.getParentFile().mkdirs();
		try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
			for (ProtectedRegion region : regions.values()) {
				out.println(region.getId() + ": " + region.getMinimumPoint() + " " + region.getMaximumPoint() + " owners ["
						+ region.getOwners().toUserFriendlyString() + "] members [" + region.getMembers().toUserFriendlyString() + "]");
			}
		}
	}
}
