/* Stand-in for WorldGuard (not served here): a protected region with owners and members. */
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.BlockVector;
import com.sk89q.worldedit.Vector;
import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.domains.DefaultDomain;

/**
 * A region of a world.
 */
public abstract class ProtectedRegion {
	private final String id;
	private DefaultDomain owners = new DefaultDomain();
	private DefaultDomain members = new DefaultDomain();

	public ProtectedRegion(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * Always 0 in this stub, whereas in WorldGuard the priority is a field that defaults to 0 and
	 * setPriority changes.
	 */
	public int getPriority() {
		return 0;
	}

	public DefaultDomain getOwners() {
		return owners;
	}

	public void setOwners(DefaultDomain owners) {
		this.owners = owners;
	}

	public DefaultDomain getMembers() {
		return members;
	}

	public void setMembers(DefaultDomain members) {
		this.members = members;
	}

	public boolean isOwner(LocalPlayer player) {
		return owners.contains(player);
	}

	public abstract BlockVector getMinimumPoint();

	public abstract BlockVector getMaximumPoint();

	public abstract boolean contains(Vector point);
}
