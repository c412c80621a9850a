/* Stand-in for the Bukkit API (no Minecraft server here): only the members the project calls. */
package org.bukkit.inventory;

import org.bukkit.Material;

/**
 * A stack of items.
 */
public class ItemStack {
	private final Material type;
	private final int amount;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}
}
