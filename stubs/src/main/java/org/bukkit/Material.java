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
