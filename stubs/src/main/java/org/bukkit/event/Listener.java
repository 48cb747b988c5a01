// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit.event;

/**
 * Stand-in for the type of an object whose @EventHandler methods receive events.
 */
public interface Listener {
}
