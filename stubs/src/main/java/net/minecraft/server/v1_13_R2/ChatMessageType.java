// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package net.minecraft.server.v1_13_R2;

/**
 * Stand-in for the server's chat positions; GAME_INFO is the action bar.
 */
public enum ChatMessageType {
    CHAT,
    SYSTEM,
    GAME_INFO
}
