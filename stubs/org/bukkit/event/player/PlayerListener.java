/* Stand-in for the Bukkit API of the old event system (no Minecraft server here). */
package org.bukkit.event.player;

import org.bukkit.event.Listener;

/**
 * Listens to player events.
 */
public class PlayerListener implements Listener {
	public void onPlayerInteract(PlayerInteractEvent event) {
	}
}
