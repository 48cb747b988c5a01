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
		return String.valueOf(p.getPlayerTime());
	}
	
	/**
	 * Replaces only the first placeholder kind found, checked in the order below; a string with
	 * none of them is returned as it is.
	 */
	public String returnPlaceHolderReplacement(Player p, String s) {
		String replace = s;
		// A null s throws here; callers pass config values straight through.
		if(s.contains("<playername>")) {
			String temp = s.replace("<playername>", PlayerName(p));
			replace = temp;
		}
		else if(s.contains("<channels>")) {
			List<String> c = main.getPlayerData().getChannels(p);
			StringJoiner joiner = new StringJoiner(",");
			for(String t: c) {
				joiner.add(t);
			}
			String temp = s.replace("<channels>", joiner.toString());
			replace = temp;
		}
		else if(s.contains("<status>")) {
			String replacement = main.getPlayerData().getStatus(p);
			String temp = s.replace("<status>",replacement);
			replace = temp;
		}
		else if(s.contains("<world>")) {
			String temp = s.replace("<world>", getWorld(p));
			replace = temp;
		}
		else if(s.contains("<gamemode>")) {
			String temp = s.replace("<gamemode>", getGamemode(p));
			replace = temp;
		}
		else if(s.contains("<time>")) {
			String temp = s.replace("<time>", getTime(p));
			replace = temp;
		}
		
		return replace;
	}
}
