/* Stand-in for WorldGuard (not served here): the owners or members of a region. */
package com.sk89q.worldguard.domains;

import com.sk89q.worldguard.LocalPlayer;

import java.util.Set;
import java.util.TreeSet;

/**
 * A set of player names, compared without regard to case.
 */
public class DefaultDomain {
	private final Set<String> players = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);

	public void addPlayer(String name) {
		players.add(name);
	}

	public void addPlayer(LocalPlayer player) {
		addPlayer(player.getName());
	}

	public boolean contains(LocalPlayer player) {
		return players.contains(player.getName());
	}

	public Set<String> getPlayers() {
		return players;
	}

	public int size() {
		return players.size();
	}

	/**
	 * The names, separated by commas.
	 */
	public String toUserFriendlyString() {
		return String.join(", ", players);
	}
}
