/*
 * Handles the status command for players only: "create" joins every argument after the first with
 * single spaces and stores the result as the sender's status, "remove" and "get" act on an online
 * player named in the second argument, and "help" prints usage. The argument checks are separate
 * if blocks run in turn, not an else chain, so one call passes through several of them, but each
 * subcommand word matches only its own block. Status text is read and written through the player
 * data object held by main.
 */
package me.torlevan.privatechat.commands;

import me.torlevan.privatechat.Main;
import me.torlevan.privatechat.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Status implements CommandExecutor {

    /**
     * Used only to register this executor in the constructor; every data access goes through main.
     */
    private Main plugin;
    private Main main;

    public Status(Main plugin, Main main) {
        this.plugin = plugin;
        this.main = main;
        // Registers this object for the status command; getCommand returns null if the command is
        // not declared in the plugin description.
        plugin.getCommand("status").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(Utils.chat("&cOnly players may execute this command!"));
            return true;
        }
        Player p = (Player) sender;
        if (args.length >= 1) {
            if (args[0].equals("create")) {
                // A non-null result from playerInFile is needed before the permission is checked,
                // so a sender who fails both checks sees only the channel message.
                if (!(main.getPlayerData().playerInFile(p) == null)) {
                    if (p.hasPermission("status.create")) {
                        StringBuilder message = new StringBuilder();
                        // Starts at index 1 to skip the word create: for "/status create feeling
                        // great" args is [create, feeling, great] and the stored text is "feeling
                        // great". With no words after create, the status is set to an empty
                        // string.
                        for (int i = 1; i < args.length; i++) {
                            if (i > 1) {
                                message.append(" ");
                            }
                            message.append(args[i]);
                        }
                        main.getPlayerData().setStatus(p, message.toString());
                        p.sendMessage(Utils.chat("&dStatus &5successfully &bset!"));
                    } else {
                        p.sendMessage(Utils.chat("&cYou do not have access to this command!"));
                    }
                } else {
                    p.sendMessage(Utils.chat("&cYou need to be in a channel to set a status!"));
                }
            }
        }
        // Exactly two arguments are required, so a longer remove or get line does nothing. Any
        // first word other than create needs status.admin, so a non-admin typing an unknown
        // two-word command still gets the access message.
        if (args.length == 2) {
            if (!args[0].equals("create")) {
                if (p.hasPermission("status.admin")) {
                    if (args[0].equals("remove")) {
                        // Bukkit.getPlayer by name finds online players only, so the status of an
                        // offline player cannot be removed or read here.
                        if (!(Bukkit.getPlayer(args[1]) == null)) {
                            Player target = Bukkit.getPlayer(args[1]);
                            main.getPlayerData().nullifyStatus(target);
                            p.sendMessage(Utils.chat("&2Status of &d" + target.getName() + " &4removed!"));
                        } else {
                            p.sendMessage(Utils.chat("&cThat player is not online or does not exist!"));
                        }
                    }
                    if (args[0].equals("get")) {
                        if (!(Bukkit.getPlayer(args[1]) == null)) {
                            Player target = Bukkit.getPlayer(args[1]);
                            p.sendMessage(Utils.chat("&2Status of &d" + target.getName() + " &2is &a" + main.getPlayerData().getStatus(target)));
                        } else {
                            p.sendMessage(Utils.chat("&cThat player is not online or does not exist!"));
                        }
                    }
                } else {
                    p.sendMessage(Utils.chat("&cYou do not have access to this command!"));
                }
            }
        }
        if (args.length == 1) {
            if (args[0].equals("help")) {
                p.sendMessage(Utils.chat("&cNote these commands do nothing visible unless the status placeholder is used!"));
                p.sendMessage(Utils.chat("&2/status create <message> &ccreates a status viewable on hover in group chat only!"));
                p.sendMessage(Utils.chat("&2/status remove <playername> &cadmin command to remove status's that may be inappropriate."));
                p.sendMessage(Utils.chat("&2/status get <playername> &cadmin command to get a players particular status!"));
            }
        }
        // Always returns true, so Bukkit never prints the command's usage text, even for unknown
        // arguments.
        return true;
    }
}
