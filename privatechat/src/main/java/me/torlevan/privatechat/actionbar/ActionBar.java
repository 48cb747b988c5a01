/*
 * Shows a message in a player's action bar by translating '&' color codes and sending a GAME_INFO
 * chat packet through the server internals of the version in the imports.
 */
package me.torlevan.privatechat.actionbar;

import net.minecraft.server.v1_13_R2.ChatMessageType;
import net.minecraft.server.v1_13_R2.IChatBaseComponent;
import net.minecraft.server.v1_13_R2.PacketPlayOutChat;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ActionBar
{
	public static void sendActionBar(Player player, String msg)
	{
		String text = ChatColor.translateAlternateColorCodes('&',msg);
		ChatMessageType type = ChatMessageType.GAME_INFO;
		// The colored text is embedded as the value of one JSON text component built by string
		// concatenation.
		PacketPlayOutChat packet = new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + text + "\"}"), type);
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}
}
