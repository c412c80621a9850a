/* Stand-in for the Bukkit API (no Minecraft server here): only the members the project calls. */
package org.bukkit.block;

/**
 * A snapshot of a block.
 */
public class BlockState {
	protected final Block block;

	BlockState(Block block) {
		this.block = block;
	}
}
