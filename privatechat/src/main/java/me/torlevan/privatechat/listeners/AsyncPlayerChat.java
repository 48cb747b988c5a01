/*
 * Takes over player chat and resends it as chat components, along two independent paths. When the
 * speaker has a player entry, each online viewer gets at most one copy, chosen per channel of the
 * speaker in this order: as a spy, as a Staff member, as owner of one of the speaker's channels,
 * or as a member of that channel. When the speaker is in a phone call, the event's recipients are
 * cut down to the call partner, the speaker and spies, and each of them gets the call format.
 * Every copy puts the speaker's display name in the middle with a hover of three configured lines,
 * and either path cancels the event.
 */
package me.torlevan.privatechat.listeners;

import java.util.List;

import me.torlevan.privatechat.Main;
import me.torlevan.privatechat.utils.Utils;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AsyncPlayerChat implements Listener {
	
	private Main plugin;
	private Main main;
	
	/**
	 * Each instance registers itself with the plugin manager, so building it is all that is needed
	 * to start receiving chat events.
	 */
	public AsyncPlayerChat(Main plugin, Main main) {	
		this.plugin = plugin;
		this.main = main;
		Bukkit.getPluginManager().registerEvents(this,plugin);
	}
    
	@EventHandler
	public void onAsyncPlayerChat(AsyncPlayerChatEvent e) {
		
		Player p = e.getPlayer();
		String message = e.getMessage();
		
		// The three hover lines are built once per chat message and reused in every copy sent.
		// Only the first placeholder kind found in each line is replaced.
		String line1 = main.holder.returnPlaceHolderReplacement(p, plugin.getConfig().getString("line_1"));
		String line2 = main.holder.returnPlaceHolderReplacement(p, plugin.getConfig().getString("line_2"));
		String line3 = main.holder.returnPlaceHolderReplacement(p, plugin.getConfig().getString("line_3"));
		
		// A speaker without a player entry skips channel routing, and the event is not cancelled
		// at this point.
		if (main.getPlayerData().playerInFile(p) != null) {
			
			
				List<String> c = main.getPlayerData().getChannels(p);
				
			// Every online player, the speaker included, is checked against the speaker's channels
			// in list order. Each branch that sends ends in break, so a viewer gets at most one
			// copy, from the first channel that matches.
			for (Player pl: Bukkit.getOnlinePlayers()) {	
				
				for (String t : c) {

					// Spies see the channel, unless it is the staff channel and they are staff themselves
					if (main.getChannelData().checkIfSpying(pl, t) && ((c.contains("Staff")) && (main.getPlayerData().channelInFile("Staff", pl) != null) ? false : true)) {
						
						    // In the spy copy, channel_text is put in front of the raw message and
						    // the whole tail goes through Utils.chat. In the other copies, the
						    // color is set on the component instead.
						    String temp = plugin.getConfig().getString("channel_chat_format").replace("<channelposition>", main.getPlayerData().returnPosition(p, t));
							temp = temp.replace("<channel>", plugin.getConfig().getString("channel_name_format").replace("<channel>",t));
							temp = temp.replace("<message>", plugin.getConfig().getString("channel_text") + message);
							// The format must contain "<displayname>": split[1] is read
							// unconditionally, so a format lacking it throws. Only the first
							// occurrence splits, so the token in the message itself is kept.
							String split[] = temp.split("<displayname>", 2);
							TextComponent subComponent = new TextComponent(Utils.chat(p.getDisplayName()));
							TextComponent firstcomponent = new TextComponent(Utils.chat(split[0]));
							TextComponent afterComponent = new TextComponent(Utils.chat(split[1]));
							subComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Utils.chat(line1+" \n"+line2+" \n"+line3)).create()));
							firstcomponent.addExtra(subComponent);
							firstcomponent.addExtra(afterComponent);
							pl.spigot().sendMessage(firstcomponent);
							break;
					} else if(main.getPlayerData().playerInFile(pl) == null) {
						// A viewer without a player entry may still spy on one of the speaker's
						// other channels.
						continue;
					} else {
					
						// The Staff channel is shown only to viewers who have their own Staff
						// entry. Anyone else moves on to the speaker's next channel.
						if (t.equals("Staff")) {
							if  (main.getPlayerData().channelInFile("Staff", pl) != null) {
								String temp = plugin.getConfig().getString("channel_chat_format").replace("<channelposition>","");
								temp = temp.replace("<channel>", plugin.getConfig().getString("staffchannel_name_format").replace("<channel>",t));
								temp = temp.replace("<message>", message);
								String split[] = temp.split("<displayname>", 2);
								TextComponent subComponent = new TextComponent(Utils.chat(p.getDisplayName()));
								TextComponent firstcomponent = new TextComponent(Utils.chat(split[0]));
								TextComponent afterComponent = new TextComponent(split[1]);
								// charAt(1) takes the second character of the configured code, so
								// a value of "&c" gives 'c'. The setting must be at least two
								// characters long.
								afterComponent.setColor(ChatColor.getByChar(plugin.getConfig().getString("staffchannel_text").charAt(1)));
								 subComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Utils.chat(line1+" \n"+line2+" \n"+line3)).create()));
								 firstcomponent.addExtra(subComponent);
								 firstcomponent.addExtra(afterComponent);
								 pl.spigot().sendMessage(firstcomponent);
								break;
							} else {
								continue;
							}
						} else {
	
						// This is checked whatever t currently is. An owner whose owned channel is
						// among the speaker's channels sees the message under that owned channel,
						// with the speaker's position in it, on the first non-Staff channel
						// reached.
						if (main.getPlayerData().isAlreadyOwner(pl) && c.contains(main.getPlayerData().channelOfOwner(pl))) {
							String channel = main.getPlayerData().channelOfOwner(pl);
							String temp = plugin.getConfig().getString("channel_chat_format").replace("<channelposition>", main.getPlayerData().returnPosition(p, channel));
							temp = temp.replace("<channel>", plugin.getConfig().getString("channel_name_format").replace("<channel>",channel));
							temp = temp.replace("<message>", message);
							String split[] = temp.split("<displayname>", 2);
							TextComponent subComponent = new TextComponent(Utils.chat(p.getDisplayName()));
							TextComponent firstcomponent = new TextComponent(Utils.chat(split[0]));
							TextComponent afterComponent = new TextComponent(split[1]);
							afterComponent.setColor(ChatColor.getByChar(plugin.getConfig().getString("channel_text").charAt(1)));
							 subComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Utils.chat(line1+" \n"+line2+" \n"+line3)).create()));
							 firstcomponent.addExtra(subComponent);
							 firstcomponent.addExtra(afterComponent);
							 pl.spigot().sendMessage(firstcomponent);
							break;
						} 
						
						
						// An ordinary viewer gets the copy for the first of the speaker's channels
						// in which the viewer also has an entry.
						if (main.getPlayerData().channelInFile(t, pl) != null) {
							String temp = plugin.getConfig().getString("channel_chat_format").replace("<channelposition>", main.getPlayerData().returnPosition(p, t));
							temp = temp.replace("<channel>", plugin.getConfig().getString("channel_name_format").replace("<channel>",t));
							temp = temp.replace("<message>", message);
							String split[] = temp.split("<displayname>", 2);
							TextComponent subComponent = new TextComponent(Utils.chat(p.getDisplayName()));
							TextComponent firstcomponent = new TextComponent(Utils.chat(split[0]));
							TextComponent afterComponent = new TextComponent(split[1]);
							afterComponent.setColor(ChatColor.getByChar(plugin.getConfig().getString("channel_text").charAt(1)));
							 subComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Utils.chat(line1+" \n"+line2+" \n"+line3)).create()));
							 firstcomponent.addExtra(subComponent);
							 firstcomponent.addExtra(afterComponent);
							 pl.spigot().sendMessage(firstcomponent);
							break;
						}
					
						}
					}
				}

			}
			

		// Cancelling stops the default broadcast, since every channel copy has already been sent
		// by hand.
		e.setCancelled(true);
		}
		
		// This runs whether or not the channel path ran, so a speaker who has channels and is also
		// in a call triggers both paths.
		if (main.getPhoneData().isInCall(p)) {
			
			for(Player player : Bukkit.getOnlinePlayers()) {
				
				// A player stays a recipient if spying on the speaker, if their UUID string equals
				// the speaker's call channel, or if they are the speaker. Everyone else is
				// removed.
				if (!main.getPhoneData().isSpying(p, player)) {
					if (	!main.getPhoneData().getChannel(p).equals(player.getUniqueId().toString()) && !p.getUniqueId().toString().equals(player.getUniqueId().toString())) {
						e.getRecipients().remove(player);
					}
				} 
			}
			
			String original = plugin.getConfig().getString("phone_call_format");
			// The color code right before <message> colors the message text; it is stripped from the format itself
			char color = original.substring(original.indexOf("<message>")-2, original.indexOf("<message>")).charAt(1);
			// Example: for "<displayname>: &7<message>", indexOf gives 17, so the code is the
			// substring "&7" at 15 to 17 and the color is '7'. The kept prefix is "<displayname>:
			// ". If the format lacks <message> or has it before index 2, substring throws.
			original = original.substring(0, original.indexOf("<message>")-2).concat(ChatColor.stripColor(Utils.chat(original.substring(original.indexOf("<message>")-2))));
			String temp = original.replace("<message>", message);
			String split[] = temp.split("<displayname>", 2);
			TextComponent subComponent = new TextComponent(Utils.chat(p.getDisplayName()));
			TextComponent firstcomponent = new TextComponent(Utils.chat(split[0]));
			TextComponent afterComponent = new TextComponent(split[1]);
			afterComponent.setColor(ChatColor.getByChar(color));
			 subComponent.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Utils.chat(line1+" \n"+line2+" \n"+line3)).create()));
			 firstcomponent.addExtra(subComponent);
			 firstcomponent.addExtra(afterComponent);
					// Copies go only to the recipients left after pruning. Cancelling afterwards
					// keeps the plain message from also being sent.
					for (Player player : e.getRecipients()) {
										
						player.spigot().sendMessage(firstcomponent);
					}

					
					e.setCancelled(true);
					return;
				}
			
				
		}
		
	
	}
