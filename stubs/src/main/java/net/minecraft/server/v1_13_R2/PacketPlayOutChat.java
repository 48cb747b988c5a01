// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package net.minecraft.server.v1_13_R2;

/**
 * Stand-in for the packet that shows chat text at a chat position.
 */
public class PacketPlayOutChat {

    private final IChatBaseComponent text;
    private final ChatMessageType type;

    public PacketPlayOutChat(IChatBaseComponent text, ChatMessageType type) {
        this.text = text;
        this.type = type;
    }

    public IChatBaseComponent getText() {
        return text;
    }

    public ChatMessageType getType() {
        return type;
    }
}
