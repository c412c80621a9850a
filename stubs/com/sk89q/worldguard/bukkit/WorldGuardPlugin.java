/* Stand-in for the WorldGuard plug-in (not served here): regions per world, kept in memory. */
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.managers.GlobalRegionManager;
import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The WorldGuard plug-in: region managers and player wrapping.
 */
public class WorldGuardPlugin extends JavaPlugin {
	private GlobalRegionManager globalRegionManager;

	public GlobalRegionManager getGlobalRegionManager() {
		if (globalRegionManager == null) {
			// Unlike WorldGuard, nothing is loaded from disk, so regions start empty.
			globalRegionManager = new GlobalRegionManager(getDataFolder());
		}
		return globalRegionManager;
	}

	public RegionManager getRegionManager(World world) {
		return getGlobalRegionManager().get(world);
	}

	public LocalPlayer wrapPlayer(Player player) {
		return new LocalPlayer(player.getName());
	}
}
