package org.bukkit;

/**
 * Stand-in for the server's game modes: players of the stand-in server play in survival.
 */
public enum GameMode {
    SURVIVAL
}
