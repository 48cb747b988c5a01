package me.torlevan.privatechat.listeners;

import java.util.List;

import me.torlevan.privatechat.Main;
import me.torlevan.privatechat.utils.Utils;

import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Routes chat from players stored in the channel data to their channels, and keeps chat from
 * players in a phone call between the two callers plus those spying on the call.
 */
public class AsyncPlayerChat implements Listener{
	private Main plugin;
	private Main main;
	
	/**
	 * Registers itself with the plugin manager, so building an instance is enough to start
	 * receiving chat events.
	 */
	public AsyncPlayerChat(Main plugin, Main main) {
		this.plugin = plugin;
		this.main = main;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onAsyncPlayerChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		String message = e.getMessage();
		String line1 = null;
		String line2 = null;
		String line3 = null;
		// Each hover line fills in at most one placeholder kind, the first one found in it by
		// returnPlaceHolderReplacement.
		line1 = main.holder.returnPlaceHolderReplacement(p, plugin.getConfig().getString("line_1"));
		line2 = main.holder.returnPlaceHolderReplacement(p, plugin.getConfig().getString("line_2"));
		line3 = main.holder.returnPlaceHolderReplacement(p, plugin.getConfig().getString("line_3"));
		// Any sender present in the player file has public chat cancelled below, even when no
		// online player matched a channel.
		if(main.getPlayerData().playerInFile(p)!=null) {
			List<String> c = main.getPlayerData().getChannels(p);
			for(Player pl : Bukkit.getOnlinePlayers()) {
				for(String t : c) {
					// A spying player is skipped here when the sender is in the Staff channel and
					// the viewer is also in Staff; such a viewer gets the staff format further
					// down.
					if(main.getChannelData().checkIfSpying(pl,t) && !(c.contains("Staff") && main.getPlayerData().channelInFile("Staff", pl)!=null)) {
						String temp = plugin.getConfig().getString("channel_chat_format").replace("<channelposition>", (main.getPlayerData().returnPosition(p, t)));
						temp = temp.replace("<channel>",  plugin.getConfig().getString("channel_name_format").replace("<channel>", t));
						temp = temp.replace("<message>", plugin.getConfig().getString("channel_text") + message);
						// The format must contain "<displayname>" with text after it, otherwise
						// split[1] throws; a trailing empty part is dropped by String.split.
						String[] split = temp.split("<displayname>");
						TextComponent subComponent = new TextComponent(Utils.chat(p.getDisplayName()));
						TextComponent firstcomponent = new TextComponent(Utils.chat(split[0]));
						TextComponent afterComponent = new TextComponent(Utils.chat(split[1]));
						subComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Utils.chat(line1 + " \n" + line2 + " \n" + line3)).create()));
						firstcomponent.addExtra(subComponent);
						firstcomponent.addExtra(afterComponent);
						pl.spigot().sendMessage(firstcomponent);
						// Each break ends the channel loop for this viewer, so a viewer who shares
						// several channels with the sender still gets only one copy.
						break;
					}
					// Viewers not in the player file get nothing beyond a spy copy, and stop at
					// the sender's first channel.
					if(main.getPlayerData().playerInFile(pl)==null) {
						break;
					}
					if(t.equals("Staff")) {
						if(main.getPlayerData().channelInFile("Staff", pl)!=null) {
							// Staff messages use an empty position prefix and the staff name and
							// text formats.
							String temp = plugin.getConfig().getString("channel_chat_format").replace("<channelposition>", "");
							temp = temp.replace("<channel>",  plugin.getConfig().getString("staffchannel_name_format").replace("<channel>", t));
							temp = temp.replace("<message>", plugin.getConfig().getString("staffchannel_text") + message);
							String[] split = temp.split("<displayname>");
							TextComponent subComponent = new TextComponent(Utils.chat(p.getDisplayName()));
							TextComponent firstcomponent = new TextComponent(Utils.chat(split[0]));
							TextComponent afterComponent = new TextComponent(Utils.chat(split[1]));
							subComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Utils.chat(line1 + " \n" + line2 + " \n" + line3)).create()));
							firstcomponent.addExtra(subComponent);
							firstcomponent.addExtra(afterComponent);
							pl.spigot().sendMessage(firstcomponent);
							break;
						}
					}
					else {
						// A viewer who owns a channel the sender is in sees the message tagged
						// with that owned channel, whichever channel t is.
						if(main.getPlayerData().isAlreadyOwner(pl) && c.contains(main.getPlayerData().channelOfOwner(pl))) {
							String channel = main.getPlayerData().channelOfOwner(pl);
							String temp = plugin.getConfig().getString("channel_chat_format").replace("<channelposition>", main.getPlayerData().returnPosition(p, channel));
							temp = temp.replace("<channel>", plugin.getConfig().getString("channel_name_format").replace("<channel>", channel));
							temp = temp.replace("<message>", plugin.getConfig().getString("channel_text") + message);
							String[] split = temp.split("<displayname>");
							TextComponent subComponent = new TextComponent(Utils.chat(p.getDisplayName()));
							TextComponent firstcomponent = new TextComponent(Utils.chat(split[0]));
							TextComponent afterComponent = new TextComponent(Utils.chat(split[1]));
							subComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Utils.chat(line1 + " \n" + line2 + " \n" + line3)).create()));
							firstcomponent.addExtra(subComponent);
							firstcomponent.addExtra(afterComponent);
							pl.spigot().sendMessage(firstcomponent);
							break;
						}
						else {
							if(main.getPlayerData().channelInFile(t, pl)!=null) {
								String temp = plugin.getConfig().getString("channel_chat_format").replace("<channelposition>", main.getPlayerData().returnPosition(p, t));
								temp = temp.replace("<channel>", plugin.getConfig().getString("channel_name_format").replace("<channel>", t));
								temp = temp.replace("<message>", plugin.getConfig().getString("channel_text") + message);
								String[] split = temp.split("<displayname>");
								TextComponent subComponent = new TextComponent(Utils.chat(p.getDisplayName()));
								TextComponent firstcomponent = new TextComponent(Utils.chat(split[0]));
								TextComponent afterComponent = new TextComponent(Utils.chat(split[1]));
								subComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Utils.chat(line1 + " \n" + line2 + " \n" + line3)).create()));
								firstcomponent.addExtra(subComponent);
								firstcomponent.addExtra(afterComponent);
								pl.spigot().sendMessage(firstcomponent);
								break;
							}
						}
					}
				}
			}
			
			// Cancelling only hides the normal broadcast; channel copies were already sent
			// straight to the viewers.
			e.setCancelled(true);
		}
		if(main.getPhoneData().isInCall(p)) {
			for(Player player : Bukkit.getOnlinePlayers()) {
				// Recipients are kept when they are spying on the call, are the call partner whose
				// UUID string equals the sender's call channel, or are the sender.
				if(!main.getPhoneData().isSpying(p, player)) {
					if(!main.getPhoneData().getChannel(p).equals(player.getUniqueId().toString())) {
						if(!p.getUniqueId().toString().equals(player.getUniqueId().toString())) {
							e.getRecipients().remove(player);
						}
					}
				}
			}
			String temp = plugin.getConfig().getString("phone_call_format").replace("<message>",  message);
			String[] split = temp.split("<displayname>");
			TextComponent subComponent = new TextComponent(Utils.chat(p.getDisplayName()));
			TextComponent firstcomponent = new TextComponent(Utils.chat(split[0]));
			TextComponent afterComponent = new TextComponent(Utils.chat(split[1]));
			subComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Utils.chat(line1 + " \n" + line2 + " \n" + line3)).create()));
			firstcomponent.addExtra(subComponent);
			firstcomponent.addExtra(afterComponent);
			// Sends to the trimmed recipient set by hand because the event is cancelled right
			// after.
			for(Player s : e.getRecipients()) {
				s.spigot().sendMessage(firstcomponent);
			}
			e.setCancelled(true);
			
		}
	}
}
