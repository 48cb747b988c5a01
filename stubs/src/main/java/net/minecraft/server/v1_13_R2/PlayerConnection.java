// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package net.minecraft.server.v1_13_R2;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Stand-in for a player's connection: a chat packet reaches the player, a GAME_INFO one as the
 * action bar.
 */
public class PlayerConnection {

    private final Player player;

    public PlayerConnection(Player player) {
        this.player = player;
    }

    public void sendPacket(PacketPlayOutChat packet) {
        // Unlike the server, nothing is sent; colours are stripped.
        String text = ChatColor.stripColor(packet.getText().toPlainText());
        player.receive(packet.getType() == ChatMessageType.GAME_INFO ? "action bar: " + text : text);
    }
}
