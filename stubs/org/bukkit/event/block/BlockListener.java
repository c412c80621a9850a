/* Stand-in for the Bukkit API of the old event system (no Minecraft server here). */
package org.bukkit.event.block;

import org.bukkit.event.Listener;

/**
 * Listens to block events.
 */
public class BlockListener implements Listener {
	public void onSignChange(SignChangeEvent event) {
	}
}
