// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit;

/**
 * Stand-in for the server's game modes: players of the stand-in server play in survival.
 */
public enum GameMode {
    /**
     * Bukkit also has CREATIVE, ADVENTURE and SPECTATOR.
     */
    SURVIVAL
}
