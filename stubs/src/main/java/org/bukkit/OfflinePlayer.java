package org.bukkit;

import java.util.UUID;

/**
 * Stand-in for a player known to the server, online or not; an online one is a Player.
 */
public interface OfflinePlayer {

    UUID getUniqueId();

    String getName();
}
