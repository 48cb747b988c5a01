package org.bukkit.event;

/**
 * Stand-in for the type of an object whose @EventHandler methods receive events.
 */
public interface Listener {
}
