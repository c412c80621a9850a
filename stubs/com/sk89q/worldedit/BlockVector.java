/* Stand-in for WorldEdit's block vector (WorldEdit is not served here). */
package com.sk89q.worldedit;

/**
 * The position of a block.
 */
public class BlockVector extends Vector {
	public BlockVector(int x, int y, int z) {
		super(x, y, z);
	}
}
