/*
 * Implements /phone: getting a number, calling by number, answering, denying, leaving, and staff
 * spying on a call. A pending call lives only in this object's two maps, both keyed by the
 * callee's UUID, which hold the caller and the id of the ringing task. Answering, denying or
 * timing out removes both entries. Only answering hands the pair to the phone database through
 * startCall, which from then on decides what isInCall reports. Subcommands are matched by separate
 * if blocks per argument count, and an unmatched word gets no reply.
 */
package me.torlevan.privatechat.commands;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.torlevan.privatechat.Main;
import me.torlevan.privatechat.actionbar.ActionBar;
import me.torlevan.privatechat.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handles /phone. Each ringing call is held by its callee until it is answered, denied or times
 * out, so calls between other players ring at the same time without touching it.
 */
public class CallPlayer implements CommandExecutor
{
	/**
	 * Main passes itself for both arguments, so plugin and main are the same object.
	 */
	private Main plugin;
	private Main main;
	/**
	 * Task id of each ringing loop by callee, used to cancel it on answer, deny or timeout.
	 */
	private Map<UUID, Integer> ringingTasks = new HashMap<>();
	/**
	 * Maps the callee's UUID to the caller while the phone rings: a player is a key while being
	 * called and a value while calling. containsValue scans every entry.
	 */
	private Map<UUID, Player> callers = new HashMap<>();
	
	public CallPlayer(Main plugin, Main main)
	{
		this.plugin = plugin;
		this.main = main;
		// "phone" must be declared in the plugin description, otherwise getCommand returns null
		// and construction throws a NullPointerException.
		plugin.getCommand("phone").setExecutor(this);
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
		
		// The two-argument forms are call, "help 2", spy and unspy.
		if(args.length == 2)
		{
			if(args[0].equals("call"))
			{
				if(p.hasPermission("phone.call"))
				{
					// A non-null entry blocks the call; the reply treats it as the caller still
					// being in a channel.
					if(main.getPlayerData().playerInFile(p) == null)
					{
						if (main.getPhoneData().hasPhone(p))
						{
							// A player whose call is still ringing, as caller or callee, is in a call too.
							if (!main.getPhoneData().isInCall(p) && !callers.containsKey(p.getUniqueId()) && !callers.containsValue(p))
							{
								if (main.getPhoneData().checkForPhone(args[1]))
								{
									// getByPhone is called twice; a null result is reported as the
									// number's owner being offline.
									if (main.getPhoneData().getByPhone(args[1]) != null)
									{
										Player receiver = main.getPhoneData().getByPhone(args[1]);
										if(!main.getPhoneData().isInCall(receiver) && !callers.containsKey(receiver.getUniqueId()) && !callers.containsValue(receiver))
										{
											// The caller entry is stored first, then the task id
											// once scheduling returns. The sync task first runs on
											// a later server tick, so both entries exist before a
											// timeout tries to remove them.
											callers.put(receiver.getUniqueId(), p);
											// The task runs every 40 ticks with no delay, so the
											// phone rings about every two seconds.
											// Each call starts its count of rings from 0.
											ringingTasks.put(receiver.getUniqueId(), Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable()
											{
												// Each anonymous task instance has its own counter,
												// so concurrent calls time out independently.
												private int callAttempts = 0;
												
												@Override
												public void run()
												{
													// The task is cancelled when the counter reaches 6,
													// but this run still completes, so the phone rings a
													// seventh time.
													if (callAttempts == 6)
													{
														// Removing both entries frees the caller and callee
														// for new calls. With runs at ticks 0, 40, …, 240,
														// the timeout falls about 12 seconds after dialing.
														Bukkit.getServer().getScheduler().cancelTask(ringingTasks.remove(receiver.getUniqueId()));
														callers.remove(receiver.getUniqueId());
														callAttempts = 0;
													}
													// Each ringing loop keeps the p and receiver of its
													// own call.
													ActionBar.sendActionBar(receiver, plugin.getConfig().getString("receive_call_message").replace("<caller>", p.getName()));
													ActionBar.sendActionBar(p, plugin.getConfig().getString("calling_message").replace("<receiver>", receiver.getName()));
													// calling_sound and receiving_call_sound must name
													// Sound enum constants, because Sound.valueOf throws
													// for any other value; both play at volume 5 and
													// pitch 1.
													p.playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("calling_sound")), 5, 1);
													receiver.playSound(receiver.getLocation(), Sound.valueOf(plugin.getConfig().getString("receiving_call_sound")), 5, 1);
													callAttempts++;
												}
											}, 0L, 40L));
										}
										else
										{
											p.sendMessage(
													Utils.chat("&4Line is busy! &2Please call again later!"));
										}
									}
									else
									{
										p.sendMessage(Utils.chat(
												"&cThe player you were trying to reach is not online!"));
									}
								}
								else
								{
									p.sendMessage(Utils.chat("&cThe number that you entered doesn't exist for a player!"));
								}
							}
							else
							{
								p.sendMessage(Utils.chat("&cYou are already in a call!Hang up first!"));
							}
						}
						else
						{
							p.sendMessage(Utils.chat("&cYou dont have a phone number therefore you cant make a call!"));
						}
					}
					else
					{
						p.sendMessage(Utils.chat("&cPlease leave your channel before making a call!"));
					}
				}
				else
				{
					p.sendMessage(Utils.chat("&cYou do not have access to this command!"));
				}
			}
			
			// This help page is printed in addition to any other branch, since each form is tested
			// in its own if block.
			if(args[0].equals("help") && args[1].equals("2"))
			{
				p.sendMessage(Utils.chat("&2/phone deny &changs up on the caller."));
				p.sendMessage(Utils.chat("&2/phone leave &changs up the current call."));
				p.sendMessage(Utils.chat("&2/phone spy <playername> &cstaff/admin command.Used to spy on an active phone call.Note: only works on active calls!"));
				p.sendMessage(Utils.chat("&2/phone unspy <playername> &cused to stop spying on an active phone call.Note:You will be removed without notice as a spy, if either member in the call hangs up!"));
			}
			
			if(args[0].equals("spy"))
			{
				if(p.hasPermission("phone.spy"))
				{
					if(Bukkit.getPlayer(args[1]) != null)
					{
						Player target = Bukkit.getPlayer(args[1]);
					
						// Only a call recorded by the phone database can be spied on; a call that
						// is still ringing does not count.
						if(main.getPhoneData().isInCall(target))
						{
							main.getPhoneData().addSpy(p,target);
							p.sendMessage(Utils.chat("&2You have been &5added &2as a spy of &d" + target.getName() + "'s phone call."));
						}
						else
						{
							p.sendMessage(Utils.chat("&cThe player is not in a call to spy on!"));
						}
					}
					else
					{
						p.sendMessage(Utils.chat("&cThat player is not online!"));
					}
				}
				else
				{
					p.sendMessage(Utils.chat("&cYou do not have access to this command!"));
				}
			}
			
			if(args[0].equals("unspy"))
			{
				if(Bukkit.getPlayer(args[1]) != null)
				{
					Player target = Bukkit.getPlayer(args[1]);
					// unspy needs the target online and in a call, then removes this player as a
					// spy of that target.
					if(main.getPhoneData().isInCall(target))
					{
						main.getPhoneData().removeSpy(p, target);
						p.sendMessage(Utils.chat("&2You have been &4removed &2as a spy of &d" + target.getName()));
					}
					else
					{
						p.sendMessage(Utils.chat("&cThat player is not in a call to be spied on!"));
					}
				}
				else
				{
					p.sendMessage(Utils.chat("&cThat player is not online or does not exist!"));
				}
			}
		}
		
		// The one-argument forms are create, leave, answer, equals, help and deny.
		if (args.length == 1)
		{
			if (args[0].equals("create"))
			{
				if (p.hasPermission("phone.create"))
				{
					if(!main.getPhoneData().hasPhone(p))
					{
						// The new number is read back with getPhone so the reply shows what was
						// stored; phone_create_sound must name a Sound constant.
						main.getPhoneData().newPhoneNumber(p);
						p.sendMessage(Utils.chat("&2Congratulations! &dyour phone number is &2" + main.getPhoneData().getPhone(p)));
						p.playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("phone_create_sound")), 5, 1);
					}
					else
					{
						p.sendMessage(Utils.chat(
								"&cYou already have a phone number that is " + main.getPhoneData().getPhone(p)));
					}
				}
				else
				{
					p.sendMessage(Utils.chat("&cYou do not have access to this command!"));
				}
			}
			
			if(args[0].equals("leave"))
			{
				if(main.getPhoneData().hasPhone(p))
				{
					if(main.getPhoneData().isInCall(p))
					{
						// This command sends no confirmation; ending the call is left entirely to
						// the phone database.
						main.getPhoneData().removeMembersOfCall(p);
					}
					else
					{
						p.sendMessage(Utils.chat("&cYou are not in a call to leave!"));
					}
				}
				else
				{
					p.sendMessage(Utils.chat("&cYou do not even have a phone!"));
				}
			}
			
			if (args[0].equals("answer"))
			{
				if (main.getPhoneData().hasPhone(p))
				{
					// callers is empty while no call is ringing.
					if(!callers.isEmpty())
					{
						// Only a callee whose phone is ringing can answer.
						if (callers.containsKey(p.getUniqueId()))
						{
							// Removing both entries here stops the ringing and yields the caller
							// for the call setup below.
							Bukkit.getServer().getScheduler().cancelTask(ringingTasks.remove(p.getUniqueId()));
							Player caller = callers.remove(p.getUniqueId());
							
							// The caller had to be out of any channel to dial; the callee is only
							// taken out of theirs here, on answering.
							if(main.getPlayerData().playerInFile(p) != null)
							{
								main.getPlayerData().nullifyPlayer(p);
							}
							
							// startCall is made in both directions so each side is recorded with
							// the other as its partner.
							main.getPhoneData().startCall(caller, p);
							main.getPhoneData().startCall(p, caller);
							caller.sendMessage(Utils.chat("&5Call &2started with &d" + p.getName()));
							p.sendMessage(Utils.chat("&5Call &2started with &d" + caller.getName()));
						}
						else
						{
							p.sendMessage(Utils.chat("&cNo one is attempting to call you atm!"));
						}
					}
					else
					{
						p.sendMessage(Utils.chat("&cThere is no active call attempt occuring!"));
					}
				}
				else
				{
					p.sendMessage(Utils.chat("&cYou do not have a phone number!Therefore you are not receiving a call!"));
				}
			}
			
			// Despite its name, "equals" only shows the player's own number.
			if (args[0].equals("equals"))
			{
				if (main.getPhoneData().hasPhone(p))
				{
					p.sendMessage(Utils.chat("&2Your &5phone &2number is &d" + main.getPhoneData().getPhone(p)));
				}
				else
				{
					p.sendMessage(Utils.chat("&cYou do not have a phone number! /phone create to get one!"));
				}
			}
			
			if (args[0].equals("help"))
			{
				p.sendMessage(Utils.chat("&2/phone create &ccreates a randomly generated four digit number for use in phone calls!"));
				p.sendMessage(Utils.chat("&2/phone call <phone number> &c attempts a call to the player of that phone number,if they are online"));
				p.sendMessage(Utils.chat("&2/phone equals &creturns your phone number if you have one created"));
				p.sendMessage(Utils.chat("&2/phone answer &canswers the incoming call"));
				p.sendMessage(Utils.chat("&2/phone help 2 &c for more commands!"));
			}

			if (args[0].equals("deny"))
			{
				if(main.getPhoneData().hasPhone(p))
				{
					// If no call is ringing, deny does nothing and sends no message.
					if(!callers.isEmpty())
					{
						if (callers.containsKey(p.getUniqueId()))
						{
							// remove returns the caller, who is told who denied the call.
							callers.remove(p.getUniqueId()).sendMessage(Utils.chat("&5Call &4denied by &d" + p.getName()));
							// Deny stops the ringing and forgets the call, so a later "answer"
							// finds no call to start.
							Bukkit.getServer().getScheduler().cancelTask(ringingTasks.remove(p.getUniqueId()));
							p.sendMessage(Utils.chat("&4Call denied!"));
						}
						else
						{
							// Reached when calls are ringing but none is addressed to this player.
							p.sendMessage(Utils
									.chat("&cYou are not an active member of this call or are already in a phone call!"));
						}
					}
				}
				else
				{
					p.sendMessage(Utils.chat("&cYou do not have a phone!"));
				}
			}
		}
		
		// Every path ends here or earlier with true, so Bukkit never shows the usage text.
		return true;
	}
}
