/* Stand-in for the Bukkit API (no Minecraft server here): only the members the project calls. */
package org.bukkit.event.block;

/**
 * What a player did with a block.
 */
public enum Action {
	RIGHT_CLICK_BLOCK
}
