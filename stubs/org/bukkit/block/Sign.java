/* Stand-in for the Bukkit API (no Minecraft server here): only the members the project calls. */
package org.bukkit.block;

/**
 * A snapshot of a sign block; update() writes its lines back into the block.
 */
public class Sign extends BlockState {
	private final String[] lines;

	Sign(Block block) {
		super(block);
		lines = block.lines.clone();
	}

	public String getLine(int index) {
		return lines[index];
	}

	public String[] getLines() {
		return lines.clone();
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	/**
	 * Writes the lines into the block, if it is still a sign.
	 */
	public boolean update() {
		if (!(block.getState() instanceof Sign)) {
			return false;
		}
		block.lines = lines.clone();
		return true;
	}
}
