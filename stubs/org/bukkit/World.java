/* Stand-in for a Minecraft world (no game here): blocks in memory, dropped items are reported. */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/**
 * A world of the stand-in server. Blocks that were never set are air.
 */
public class World {
	private final Server server;
	private final String name;
	private final Map<String, Block> blocks = new HashMap<String, Block>();

	public World(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		String key = x + "," + y + "," + z;
		if (!blocks.containsKey(key)) {
			blocks.put(key, new Block(this, x, y, z));
		}
		return blocks.get(key);
	}

	/**
	 * Drops an item on the ground; the stand-in server reports it.
	 */
	public void dropItemNaturally(Location location, ItemStack item) {
		// Only reported; Bukkit spawns an item entity here.
		server.print("* " + name + ": " + item.getType() + " x" + item.getAmount() + " dropped at " + location);
	}
}
