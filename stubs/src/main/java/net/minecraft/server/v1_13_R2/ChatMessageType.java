package net.minecraft.server.v1_13_R2;

/**
 * Stand-in for the server's chat positions; GAME_INFO is the action bar.
 */
public enum ChatMessageType {
    CHAT,
    SYSTEM,
    GAME_INFO
}
