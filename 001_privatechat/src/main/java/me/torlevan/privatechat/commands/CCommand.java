package me.torlevan.privatechat.commands;

import me.torlevan.privatechat.Main;
import me.torlevan.privatechat.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /c, which sends a message to a named channel or to every online player.
 */
public class CCommand implements CommandExecutor
{
	private Main plugin;
	private Main main;
	
	public CCommand(Main plugin, Main main)
	{
		this.plugin = plugin;
		this.main = main;
		plugin.getCommand("c").setExecutor(this);
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(!(sender instanceof Player))
		{
			sender.sendMessage(Utils.chat("&cOnly players may execute this command!"));
			return true;
		}
		
		Player p = (Player) sender;
		
		if(args.length > 0)
		{
			// Permission is checked after the argument count, so "/c" alone gives the usage hint
			// even without c.chat.
			if(p.hasPermission("c.chat"))
			{
				if(args[0].equals("help"))
				{
					p.sendMessage(Utils.chat("&2/c <channelname> <mesage> &cthis will allow you to send a message straight into a particular channel.Everyone in the channel will see the message!"));
					p.sendMessage(Utils.chat("&2/c general &cthis allows admins to talk in non group chat from another channel!"));
					return true;
				}
				
				// A channel name and at least one word are required. For example, "/c lobby hi
				// there" gives the message "hi there".
				if(args.length >= 2)
				{
					// "general" is matched before the channel lookup, so a channel named general
					// can never be targeted.
					if(args[0].equals("general"))
					{
						StringBuilder message = new StringBuilder();
						for(int i = 1; i < args.length; i++)
						{
							// Words are joined with single spaces, and no space goes before the
							// first word.
							if(i > 1) 
							{
								message.append(" ");
							}
							message.append(args[i]);
						}
						
						for(Player target:Bukkit.getServer().getOnlinePlayers())
						{
							// Every online player gets the message, including the sender, so no
							// separate echo is sent.
							target.sendMessage(Utils.chat(p.getDisplayName() + ": "  + plugin.getConfig().getString("crosschannel_text") + message.toString()));
						}
						return true;
					}
					
					// The channel must exist and must not be the sender's own channel.
					if(main.getChannelData().checkForChannel(args[0]) != null && main.getPlayerData().channelInFile(args[0], p) == null)
					{
						String channel = args[0];
						StringBuilder message = new StringBuilder();
						for(int i = 1; i < args.length; i++)
						{
							if(i > 1) 
							{
								message.append(" ");
							}
							message.append(args[i]);
						}
						main.getChannelData().messageAllPlayers(channel, p.getDisplayName() + ": " + plugin.getConfig().getString("crosschannel_text") + message.toString() , plugin.getConfig().getString("crosschannel_sound"));
						// The sender is messaged here as well, since messageAllPlayers goes only
						// to the target channel.
						p.sendMessage(Utils.chat(p.getDisplayName() + ": "  + plugin.getConfig().getString("crosschannel_text") + message.toString()));
						return true;
					}
					p.sendMessage(Utils.chat("&cThe channel you tried to communicate with doesn't exist or is your own channel!"));
				}
				else
				{
					p.sendMessage(Utils.chat("&cYou have entered too little arguments.Try /c <channelname> <message>"));
				}
			}
			else
			{
				p.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
			}
		}
		else
		{
			p.sendMessage(Utils.chat("&cNo arguments entered!/c help for more info!"));
		}
		
		return true;
	}
}
