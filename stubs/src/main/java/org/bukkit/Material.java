// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit;

/**
 * Stand-in for the server's materials: only those that the plugin names.
 */
public enum Material {
    AIR,
    GREEN_CONCRETE,
    PLAYER_HEAD,
    RED_CONCRETE,
    YELLOW_CONCRETE
}
