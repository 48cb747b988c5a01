/*
 * Fills player-specific values into configured text, such as the chat hover lines. Small getters
 * read the player's name, channels, world, game mode and player time. returnPlaceHolderReplacement
 * picks one placeholder kind and swaps in its value.
 */
package me.torlevan.privatechat.placeholders;

import java.util.List;
import java.util.StringJoiner;

import me.torlevan.privatechat.Main;

import org.bukkit.entity.Player;

public class PlaceHolders {
	private Main main;
	private Main plugin;
	
	
	public PlaceHolders(Main main, Main plugin) {
		this.main = main;
		this.plugin = plugin;
	}
	
	public String PlayerName(Player p) {
		return p.getName();
	}
	
	/**
	 * Joins the channel names with a bare comma, so channels a and b give "a,b" and an empty list
	 * gives "".
	 */
	public String Channels(Player p) {
		List<String> channels = main.getPlayerData().getChannels(p);
		StringJoiner joiner = new StringJoiner(",");
		for(String t : channels) {
			joiner.add(t);
		}
		return joiner.toString();
	}
	
	public String getWorld(Player p) {
		return p.getWorld().getName();
	}
	
	public String getGamemode(Player p) {
		return p.getGameMode().toString();
	}
	
	public String getTime(Player p) {
		// Player time as returned by getPlayerTime, written as a decimal string.
		return String.valueOf(p.getPlayerTime());
	}
	
	/**
	 * Replaces only the first placeholder kind found, checked in the order below; a string with
	 * none of them is returned as it is.
	 */
	public String returnPlaceHolderReplacement(Player p, String s) {
		String replace = s;
		// Every occurrence of the chosen kind is replaced, but the kinds checked later are left as
		// literal text.
		if(s.contains("<playername>")) {
			replace = s.replace("<playername>", PlayerName(p));
		}
		else if(s.contains("<channels>")) {
			List<String> c = main.getPlayerData().getChannels(p);
			StringJoiner joiner = new StringJoiner(",");
			for(String t: c) {
				joiner.add(t);
			}
			replace = s.replace("<channels>", joiner.toString());
		}
		else if(s.contains("<status>")) {
			replace = s.replace("<status>",main.getPlayerData().getStatus(p));
		}
		else if(s.contains("<world>")) {
			replace = s.replace("<world>", getWorld(p));
		}
		else if(s.contains("<gamemode>")) {
			replace = s.replace("<gamemode>", getGamemode(p));
		}
		else if(s.contains("<time>")) {
			replace = s.replace("<time>", getTime(p));
		}
		
		return replace;
	}
}
