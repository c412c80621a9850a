/* Stand-in for WorldGuard (not served here): the region managers of all worlds. */
package com.sk89q.worldguard.protection.managers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;

/**
 * One region manager a world, saving to worlds/<world>/regions.txt in the given folder.
 */
public class GlobalRegionManager {
	private final File folder;
	private final Map<String, RegionManager> managers = new HashMap<String, RegionManager>();

	public GlobalRegionManager(File folder) {
		this.folder = folder;
	}

	public RegionManager get(World world) {
		if (!managers.containsKey(world.getName())) {
			// WorldGuard keeps regions.yml; this writes a plain text file.
			managers.put(world.getName(), new RegionManager(new File(folder, "worlds/" + world.getName() + "/regions.txt")));
		}
		return managers.get(world.getName());
	}
}
