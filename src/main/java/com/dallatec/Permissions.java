package com.dallatec;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

/**
 * Utility to easily check the permission of sender. This utility doens't rely
 * on external functionality so it can be used outside of the plugin that
 * defines the permissions.
 * 
 */
public class Permissions {
	/**
	 * All permissions of console.
	 */
	private String[] consolePermissions;

	/**
	 * Creates permissions utility.
	 * 
	 * @param consolePermissions
	 *            Permissions of the console.
	 */
	public Permissions(String[] consolePermissions) {
		// Null is treated as "console has no permissions".
		if (consolePermissions == null) {
			this.consolePermissions = new String[] {};
		} else {
			this.consolePermissions = consolePermissions;
		}
	}

	/**
	 * Determines whether player is op or has permission. This utility doesn't
	 * rely on external functionality so it can be used outside of the plugin
	 * that defines the permissions.
	 * 
	 * @param player
	 *            Player to find out permission of.
	 * @param permission
	 *            Permission value to check.
	 * @return Whether player has permission.
	 */
	public boolean has(Player player, String permission) {
		// An op passes every check, whatever the permission node.
		if (player.hasPermission(permission) || player.isOp()) {
			return true;
		}
		return false;
	}

	/**
	 * Determines whether CommandSender is op or has permission. If sender is a
	 * player, the method will determine if command sender has permission by
	 * calling has(Player, String). If the sender is the console, then the
	 * consolePermissions will be checked. The methods returns false if sender
	 * is of unknown type (not a Player or ConsoleCommandSender).
	 * 
	 * @param sender
	 *            Command sender to find out permission of.
	 * @param permission
	 *            Permission value to check.
	 * @return Whether sender has permission.
	 */
	public boolean has(CommandSender sender, String permission) {
		// player check
		if (sender instanceof Player) {
			return this.has((Player) sender, permission);

			// console check
		} else if (sender instanceof ConsoleCommandSender) {
			// Console matching is case-insensitive and exact. There is no wildcard or parent-node
			// matching.
			for (int i = 0; i < consolePermissions.length; i++) {
				if (permission.equalsIgnoreCase(consolePermissions[i])) {
					return true;
				}
			}
			// Any sender type that is neither a Player nor the console falls through and is
			// denied.
			return false;
		}
		// unknown type of sender
		return false;
	}
}
