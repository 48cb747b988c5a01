// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit;

/**
 * Stand-in for the server's sounds: only those that the plugin's config.yml names.
 */
public enum Sound {
    BLOCK_ANVIL_LAND,
    BLOCK_NOTE_BLOCK_BELL,
    BLOCK_NOTE_BLOCK_CHIME,
    BLOCK_NOTE_BLOCK_PLING,
    BLOCK_WOODEN_DOOR_CLOSE,
    ENTITY_EXPERIENCE_ORB_PICKUP,
    ENTITY_ITEM_BREAK,
    ENTITY_ITEM_PICKUP,
    ENTITY_PLAYER_LEVELUP,
    ENTITY_VILLAGER_NO,
    ENTITY_VILLAGER_YES
}
