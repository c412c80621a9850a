/* Stand-in for the Bukkit API (no Minecraft server here): only the members the project calls. */
package org.bukkit;

/**
 * Block and item types. SIGN is the item, SIGN_POST the placed block.
 */
public enum Material {
	AIR, SIGN, SIGN_POST
}
