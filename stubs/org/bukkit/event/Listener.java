/* Stand-in for the Bukkit API of the old event system (no Minecraft server here). */
package org.bukkit.event;

/**
 * Something that listens to events.
 */
public interface Listener {
}
