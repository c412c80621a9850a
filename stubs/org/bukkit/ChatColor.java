/* Stand-in for the Bukkit API (no Minecraft server here): only the members the project calls. */
package org.bukkit;

/**
 * Chat colours, written into text as a section sign and a code.
 */
public enum ChatColor {
	/**
	 * Only four of Bukkit's colours.
	 */
	GREEN('a'), RED('c'), YELLOW('e'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	/**
	 * Removes every colour code from a text.
	 */
	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("\u00A7[0-9a-fk-or]", "");
	}
}
