// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit;

import java.util.UUID;

/**
 * Stand-in for a player known to the server, online or not; an online one is a Player.
 */
public interface OfflinePlayer {

    UUID getUniqueId();

    String getName();
}
