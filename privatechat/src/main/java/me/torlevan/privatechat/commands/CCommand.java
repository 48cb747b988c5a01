/*
 * Handles /c, which lets a player post a message outside their own channel. "general" broadcasts
 * to every online player, and "holo" places a hologram near a named online player. Any other first
 * word is treated as a channel name whose members receive the message. Each branch joins the
 * remaining arguments with single spaces and prefixes the sender's display name and a prefix
 * string from the plugin config. Every path returns true, so Bukkit never prints the command's
 * usage text.
 */
package me.torlevan.privatechat.commands;

import me.torlevan.privatechat.Main;
import me.torlevan.privatechat.holograms.Hologram;
import me.torlevan.privatechat.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CCommand implements CommandExecutor {

    /**
     * Main passes itself for both arguments, so plugin and main are the same object; plugin is
     * used for config and registration, main for the databases.
     */
    private Main plugin;
    private Main main;

    public CCommand(Main plugin, Main main) {
        this.plugin = plugin;
        this.main = main;
        // "c" must be declared in the plugin description, otherwise getCommand returns null and
        // construction throws a NullPointerException.
        plugin.getCommand("c").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (!(sender instanceof Player)) {
            sender.sendMessage(Utils.chat("&cOnly players may execute this command!"));
            return true;
        }

        Player p = (Player) sender;

        if (args.length > 0) {
            // "holo" is checked against its own permission further down
            if (p.hasPermission("c.chat") || args[0].equals("holo")) {

                // "help" needs only one argument but still requires c.chat, because it is checked
                // inside that permission test.
                if (args[0].equals("help")) {

                    p.sendMessage(Utils.chat("&2/c <channelname> <message> &cthis will allow you to send a message straight into a particular channel." +
                            "Everyone in the channel will see the message."));
                    p.sendMessage(Utils.chat("&2/c general &cthis allows admins to talk in non group chat from another channel!"));
                    return true;

                }

                // Every remaining form needs a target word plus at least one more argument; for
                // "holo" that second argument is the player name, so the message may be empty.
                if (args.length >= 2) {


                    if (args[0].equals("general")) {
                        StringBuilder message = new StringBuilder();

                        // Starting at index 1 skips "general"; for example
                        // ["general","hi","there"] yields "hi there".
                        for (int i = 1; i < args.length; i++) {
                            if (i > 1) {
                                message.append(" ");
                            }
                            message.append(args[i]);
                        }

                        for (Player online : Bukkit.getServer().getOnlinePlayers()) {
                            // The sender is online too, so they receive the broadcast like
                            // everyone else; the prefix comes from the crosschannel_text key.
                            online.sendMessage(Utils.chat(p.getDisplayName() + ": " + plugin.getConfig().getString("crosschannel_text") + message.toString()));
                        }
                        return true;
                    }

                    if (args[0].equals("holo")) {

                        if (p.hasPermission("c.holo")) {

                            // The online player is looked up by name here and again on the next
                            // line.
                            if (Bukkit.getPlayer(args[1]) != null) {
                                Player target = Bukkit.getPlayer(args[1]);
                                Hologram holo = new Hologram(main, plugin);
                                // Place the hologram 5 blocks in front of the target, or at the target if that spot is blocked
                                Location loc = target.getLocation().add(target.getLocation().getDirection().setY(0).normalize().multiply(5));


                                // Any block type other than AIR at the spot makes the hologram
                                // appear at the target's own position instead. For example, a
                                // target at (10,64,10) facing due south gets a spot at (10,64,15),
                                // because the direction is flattened to Y=0 and normalized to
                                // length 1 before multiplying by 5.
                                if (loc.getBlock().getType() != Material.AIR) {
                                    loc = target.getLocation();
                                }

                                StringBuilder message = new StringBuilder();

                                // Index 2 skips "holo" and the player name.
                                for (int i = 2; i < args.length; i++) {
                                    if (i > 2) {
                                        message.append(" ");
                                    }
                                    message.append(args[i]);
                                }

                                // The prefix depends on the sender's channel.staff permission:
                                // staffchannel_text for staff, channel_text for everyone else.
                                if (p.hasPermission("channel.staff")) {
                                    String tosend = p.getDisplayName() + ": " + plugin.getConfig().getString("staffchannel_text") + message.toString();
                                    holo.createHologram(loc, tosend);
                                } else {
                                    String tosend = p.getDisplayName() + ": " + plugin.getConfig().getString("channel_text") + message.toString();
                                    holo.createHologram(loc, tosend);
                                }

                                target.sendMessage(Utils.chat("&2A &aHologram &2has been &4sent &2to your location!"));
                                p.sendMessage(Utils.chat("&aHologram &bsucessfully &4sent!"));
                                return true;

                            } else {

                                p.sendMessage(Utils.chat("&cThat player is not online or does not exist!"));
                                return true;
                            }
                        } else {
                            p.sendMessage(Utils.chat("&cYou do not have access to that command!"));
                            return true;
                        }

                    }


                    // Both conditions must hold: the channel must exist and the player-data lookup
                    // for it must return null. The reply below covers both failures with one
                    // message.
                    if (main.getChannelData().checkForChannel(args[0]) != null && main.getPlayerData().channelInFile(args[0], p) == null) {

                        String channel = args[0];

                        StringBuilder message = new StringBuilder();

                        for (int i = 1; i < args.length; i++) {
                            if (i > 1) {
                                message.append(" ");
                            }
                            message.append(args[i]);
                        }


                        // The channel members also get the sound named by crosschannel_sound; the
                        // sender is then sent a copy of the same text separately.
                        main.getChannelData().messageAllPlayers(channel, p.getDisplayName() + ": " +
                                plugin.getConfig().getString("crosschannel_text") + message.toString(),plugin.getConfig().getString("crosschannel_sound"));

                        p.sendMessage(Utils.chat(p.getDisplayName() + ": " + plugin.getConfig().getString("crosschannel_text") + message.toString()));
                        return true;

                    } else {
                        p.sendMessage(Utils.chat("&cThe channel you tried to communicate with doesn't exist or is your own channel!"));
                        return true;
                    }
                } else {
                    // Reached with a single argument other than "help", for example "/c general".
                    p.sendMessage(Utils.chat("&cYou have entered too little arguments.Try /c <channelname> <message>"));
                    return true;
                }

            } else {
                // Reached when the sender lacks c.chat and the first argument is not "holo".
                p.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
                return true;
            }
        } else {
            p.sendMessage(Utils.chat("&cNo arguments entered!/c help for more info!"));
            return true;
        }

    }
}
