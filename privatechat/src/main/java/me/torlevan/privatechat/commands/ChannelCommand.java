/*
 * Handles the /channel command for players: it picks a subcommand from the number of arguments and
 * the exact first argument, then creates, joins, leaves, spies on, lists, inspects or messages
 * private chat channels, or invites, kicks, promotes and demotes their members. Every subcommand
 * checks permissions and records through main's player data and channel data, replies with
 * colour-coded text through Utils.chat, and takes message templates and sound names from the
 * plugin config. Membership lives in two stores, the per-player records with a channel list and a
 * position for each channel, and the per-channel member lists, so every add or remove of a member
 * updates both. Positions are the exact strings "Owner", "Moderator" and "member", and all checks
 * on them are case-sensitive.
 */
package me.torlevan.privatechat.commands;

import java.util.List;
import java.util.StringJoiner;

import me.torlevan.privatechat.Main;
import me.torlevan.privatechat.ui.MessageUi;
import me.torlevan.privatechat.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Building an instance is enough to wire up /channel, because the constructor registers it as the
 * command's executor; all later state is read from and written to main's data objects, not held
 * here.
 */
public class ChannelCommand implements CommandExecutor {

    /**
     * Used for plugin-level calls: registering the command and every config lookup for message
     * templates and sound names.
     */
    private Main plugin;
    /**
     * Used only for data access: getPlayerData() for each player's channels and positions, and
     * getChannelData() for channels, members, invites, spies and stored messages.
     */
    private Main main;
    /**
     * Registers at once; getCommand returns null when "channel" is not declared in the plugin
     * description, and setExecutor on that null would throw a NullPointerException during
     * construction.
     */
    public ChannelCommand(Main plugin,Main main) {
        this.plugin = plugin;
        this.main = main;
        plugin.getCommand("channel").setExecutor(this);
    }


    /**
     * Dispatches first on args.length (exactly 2, exactly 1, at least 2 for send, exactly 3) and
     * then on a case-sensitive match of args[0]. The subcommand tests are plain ifs rather than
     * else-ifs, but at most one can match because args[0] has a single value. A count no branch
     * expects, such as /channel create with no name, finds no branch and gets no reply at all.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        //checks if the command sender is a player if not let them know only players can send commands
        if(sender instanceof Player){

        }else{

            // Console and command-block senders stop here, and that return is what makes the later
            // cast to Player valid.
            sender.sendMessage(Utils.chat("&cOnly players may execute this command!"));
            return true;

        }
        // Only players reach this line, because the else branch above has already returned for
        // every other sender.
        Player p = (Player) sender;

        // An empty argument array skips every branch below and gets only the help hint at the end.
        if(args.length>0){
            // separate if statements for each command
            if(args.length == 2){
                //allows a player to create a new channel if one does not exist
                if(!(args[0].equals("send"))) {
                    // The enclosing guard keeps send out of the two-argument block, which leaves a
                    // two-word send to the send block further down, since that block accepts any
                    // length from two up.
                    if (args[0].equals("create")) {
                        // Create needs channel.create; a sender without it gets only the
                        // permission error and nothing is written.
                        if (p.hasPermission("channel.create")) {

                            //creates channel parameters
                            if (args[1].equalsIgnoreCase("staff") || args[1].equalsIgnoreCase("help") || args[1].equalsIgnoreCase("general") || args[1].equalsIgnoreCase("Member") || args[1].equalsIgnoreCase("Owner") || args[1].equalsIgnoreCase("Moderator")) {
                                // Reserved names are matched without regard to case, so "STAFF" or
                                // "owner" are refused too, while the existence lookup below uses
                                // args[1] exactly as typed.
                                p.sendMessage(Utils.chat("&cThis channel is in use and reserved for server staff or is a reserved keyword." +
                                        "Please try a different name!"));
                                return true;
                            } else {
                                // A non-null lookup means a channel by this name is already
                                // stored; this branch has no return of its own and falls through
                                // to the final return true.
                                if (main.getChannelData().checkForChannel(args[1]) != null) {
                                    p.sendMessage(Utils.chat("&cThis channel name is already taken!" +
                                            "Please enter a different one!"));

                                } else {
                                    //if all criteria has been met sets up channel parameters in files accordingly
                                    if (main.getPlayerData().playerInFile(p) == null) {
                                        // A player with no record yet gets one whose first channel
                                        // is the new one at position Owner, so the
                                        // one-owned-channel check below is only needed for players
                                        // who already have a record.
                                        main.getPlayerData().newPlayer(p, args[1], "Owner");
                                    } else {
                                        //if a player is already an owner they can't create a second
                                        if (main.getPlayerData().isAlreadyOwner(p)) {
                                            // Each player may own at most one channel, as judged
                                            // by isAlreadyOwner over the existing record; the same
                                            // rule is enforced again when a moderator is promoted.
                                            p.sendMessage(Utils.chat("&cYou can't be owner of more than one channel! " +
                                                    "Please leave the channel at which you are owner if you would like" +
                                                    " to be owner of another channel!"));
                                            return true;

                                        } else {
                                            //if not an owner yet, allows them to be one
                                            main.getPlayerData().addChannelOwner(p, args[1]);
                                            // In this class sortList follows each change of
                                            // channel or position on an existing record (here, in
                                            // promote and in demote), so keep that pairing when
                                            // adding new position changes.
                                            main.getPlayerData().sortList(p);

                                        }
                                    }
                                    //creates channel with player
                                    main.getChannelData().newChannel(args[1], p);
                                    // The channel entry and its member list are written after the
                                    // player record, so the owner appears both in their own
                                    // channel list and as the channel's first member.
                                    main.getChannelData().addMember(args[1], p);
                                    // The <channel> placeholder in channel_create_message is
                                    // filled with the name as typed; a missing config key makes
                                    // getString return null and the replace call throw.
                                    p.sendMessage(Utils.chat(plugin.getConfig().getString("channel_create_message").replace("<channel>", args[1])));
                                    // Sound.valueOf needs the config value to be the exact name of
                                    // a Sound constant; any other name throws
                                    // IllegalArgumentException and a missing key throws
                                    // NullPointerException. Volume 5 and pitch 1 are passed as
                                    // given.
                                    p.playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("channel_created_sound")), 5, 1);
                                }
                            }
                            //error handling
                        } else {
                            p.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
                        }
                    }

                    //player join command for channels
                    if (args[0].equals("join")) {
                        // Joining any channel needs channel.join; the Staff channel also needs
                        // channel.staff but no invite.
                        if (p.hasPermission("channel.join")) {

                            //staff join command
                            if (args[1].equalsIgnoreCase("Staff")) {
                                // Staff is matched in any letter case, but every stored write uses
                                // the literal "Staff", so /channel join staff and /channel join
                                // STAFF reach the same channel.
                                if (p.hasPermission("channel.staff")) {
                                    //checks if the user is already in staff chat
                                    if (main.getPlayerData().channelInFile("Staff", p) != null) {
                                        // A non-null channelInFile result means the player's
                                        // record already lists this channel, which stops a second
                                        // entry for the same channel.
                                        p.sendMessage(Utils.chat("&cYou are already in staff chat channel!"));
                                        return true;

                                        //if the player isn't already in staff chat then add them
                                    } else {

                                        if (main.getPlayerData().playerInFile(p) == null) {
                                            // Staff joiners start at the lowercase position
                                            // "member", the same string promote compares against,
                                            // although promote and demote both refuse the Staff
                                            // channel.
                                            main.getPlayerData().newPlayer(p, "Staff", "member");
                                        } else {
                                            main.getPlayerData().addChannelPlayer(p, "Staff");

                                        }
                                        //adds a member to channel
                                        main.getChannelData().addMember("Staff", p);
                                        // The join notice goes to the whole channel, and it uses
                                        // staff_join_sound rather than the channel_join_sound used
                                        // for other channels.
                                        main.getChannelData().messageAllPlayers("Staff", plugin.getConfig().getString("channel_join_message").replace("<player>", p.getDisplayName()), plugin.getConfig().getString("staff_join_sound"));
                                    }
                                    //error handling
                                } else {
                                    p.sendMessage(Utils.chat("&cYou do not have permission to join this channel!"));
                                }


                            } else {
                                //checks for other channels
                                if (main.getChannelData().checkForChannel(args[1]) != null) {
                                    //checks if they are invited to the channel
                                    if (main.getChannelData().checkIfInvited(args[1], p)) {

                                        // Other channels must exist and list this player as
                                        // invited; only then does the player's record decide
                                        // between adding a channel to an existing record and
                                        // creating a new one.
                                        if (main.getPlayerData().playerInFile(p) != null) {
                                            //second error handling
                                            if (main.getPlayerData().channelInFile(args[1], p) != null) {
                                                p.sendMessage(Utils.chat("&cYou are already in this channel!"));
                                                return true;
                                                //adds channel to the players lists
                                            } else {

                                                // The channel is added to the existing record
                                                // without any sortList, so the position this joiner
                                                // gets is whatever addChannelPlayer sets.
                                                main.getPlayerData().addChannelPlayer(p, args[1]);


                                            }
                                            //adds a channel to a new player
                                        } else {
                                            // A first-time joiner gets a new record with this
                                            // channel at position "member".
                                            main.getPlayerData().newPlayer(p, args[1], "member");
                                        }
                                        //adds player to member list
                                        main.getChannelData().addMember(args[1], p);

                                        // The member list is updated before the notice, and
                                        // <player> is filled with the joiner's display name.
                                        main.getChannelData().messageAllPlayers(args[1], plugin.getConfig().getString("channel_join_message").replace("<player>", p.getDisplayName()), plugin.getConfig().getString("channel_join_sound"));
                                    } else {
                                        //initial error handling
                                        p.sendMessage(Utils.chat("&cYou were not invited to this channel!"));
                                    }
                                } else {
                                    //third error handling
                                    p.sendMessage(Utils.chat("&cThe channel you requested to join does not exist!"));
                                }
                            }
                        } else {
                            p.sendMessage(Utils.chat("&cYou do not have permission to use this command!"));
                        }

                    }

                    //adds staff as a spy on a channel
                    if (args[0].equals("spy")) {
                        // Spying needs channel.spy; the same permission governs unspy below.
                        if (p.hasPermission("channel.spy")) {
                            //initial if statements for error handling
                            if (main.getChannelData().checkForChannel(args[1]) != null) {
                                // Existence is checked before the Staff refusal, so if the channel
                                // data holds no Staff entry, /channel spy staff reports that the
                                // channel does not exist instead.
                                if (args[1].equalsIgnoreCase("Staff")) {
                                    p.sendMessage(Utils.chat("&cStaff channel can't be spied on!"));
                                    return true;
                                } else {
                                    //checks if already spying
                                    if (main.getChannelData().checkIfSpying(p, args[1])) {
                                        p.sendMessage(Utils.chat("&cYou are already spying on this channel!"));
                                    } else {

                                        // A null result means the player's record does not list
                                        // this channel; members are refused, so a player is never
                                        // both member and spy of the same channel through this
                                        // command.
                                        if (main.getPlayerData().channelInFile(args[1], p) == null) {
                                            main.getChannelData().addSpy(p, args[1]);

                                            // Only the spy list in channel data changes; the
                                            // player's own record is left as it was.
                                            p.sendMessage(Utils.chat("&5You &2 have been added as a spy of &4" + args[1]));
                                        } else {
                                            p.sendMessage(Utils.chat("&cYou cant spy on a channel you are a member of!"));

                                        }
                                    }
                                }

                            } else {
                                p.sendMessage(Utils.chat("&cThat channel does not exist!"));
                            }


                        } else {
                            p.sendMessage(Utils.chat("&cYou do not have permission to access this command!"));
                        }
                    }

                    //removes the players spy status from a channel
                    if (args[0].equals("unspy")) {
                        // Unspy shares the channel.spy permission with spy, so removing that
                        // permission also stops a player from leaving a spy list this way.
                        if (p.hasPermission("channel.spy")) {
                            if (main.getChannelData().checkForChannel(args[1]) != null) {
                                if (args[1].equalsIgnoreCase("Staff")) {
                                    p.sendMessage(Utils.chat("&cYou could not spy on Staff channel to begin with!"));
                                    return true;
                                } else {
                                    // The removal happens only when checkIfSpying confirms the
                                    // player is on the list, so a repeat unspy gets the not-spying
                                    // message instead.
                                    if (main.getChannelData().checkIfSpying(p, args[1])) {
                                        //removes player from the spy channel list
                                        main.getChannelData().removeSpy(p, args[1]);
                                        p.sendMessage(Utils.chat("&5You &4were removed as a spy of &2" + args[1]));

                                    } else {
                                        p.sendMessage(Utils.chat("&cYou were not spying on this channel!"));
                                    }
                                }

                            } else {
                                p.sendMessage(Utils.chat("&cThat channel does not exist!"));
                            }
                        } else {
                            p.sendMessage(Utils.chat("&cYou do not have permission to execute that command!"));
                        }
                    }
                    //help message in channels
                    if (args[0].equals("help")) {
                        // Pages 2 to 4 are matched by exact text; page 1 is the one-argument
                        // /channel help, and any other page value, such as 5 or "two", sends
                        // nothing.
                        if (args[1].equals("2")) {

                            p.sendMessage(Utils.chat("&2/channel leave &callows you to leave your current channel"));
                            p.sendMessage(Utils.chat("&2/channel kick <player> <channel> &cif channel mod or higher you can kick a player lower rank than you from the channel"));
                            p.sendMessage(Utils.chat("&2/channel promote <playername> <channel> &cpromotes the player to the next position.Note: if promoted from mod, they will become owner!"));
                            p.sendMessage(Utils.chat("&c/channel help 3 for more"));
                        }
                        if (args[1].equals("3")) {

                            p.sendMessage(Utils.chat("&2/channel demote <playername> <channel> &cNote: only channel owners can demote."));
                            p.sendMessage(Utils.chat("&2/channel spy <channelname> &cNote: intended for server staff to check on a particular channels chat"));
                            p.sendMessage(Utils.chat("&2/channel unspy <channelname> &cintended for server staff to stop watching a particular channel"));
                            p.sendMessage(Utils.chat("&c/channel help 4 for more"));

                        }
                        if (args[1].equals("4")) {

                            p.sendMessage(Utils.chat("&2/channel join staff &c premade chat channel that only staff can access"));
                            p.sendMessage(Utils.chat("&2/channel list &cLists all the channels a player is in."));
                            p.sendMessage(Utils.chat("&2/channel send <message> &csends a message to be stored in gui for players to see."));
                            p.sendMessage(Utils.chat("&2/channel messages <channelname> &cgives players/admins the ability to view a channels messages, edit or delete them."));
                        }
                    }
                    //checks if a player is in any channels
                    if (args[0].equals("check")) {
                        if (p.hasPermission("channel.check")) {
                            // Bukkit.getPlayer finds only online players, so an offline player
                            // with stored channels is still reported as missing.
                            if (Bukkit.getPlayer(args[1]) != null) {
                                Player checked = Bukkit.getPlayer(args[1]);
                                // An empty channel list means the player is in no channel.
                                if (!main.getPlayerData().getChannels(checked).isEmpty()) {
                                    List<String> channels = main.getPlayerData().getChannels(checked);
                                    // With a bare comma as separator, channels Staff and lobby are
                                    // shown as Staff,lobby with no spaces.
                                    StringJoiner joiner = new StringJoiner(",");
                                    for (String channel : channels) {
                                        joiner.add(channel);
                                    }
                                    p.sendMessage(Utils.chat("&5" + checked.getName() + " &2is in channel(s) &4" + joiner.toString()));

                                } else {
                                    p.sendMessage(Utils.chat("&cThat player is not in a channel!"));
                                }
                            } else {
                                p.sendMessage(Utils.chat("&cThat player does not exist or is not online!"));
                            }
                        } else {
                            p.sendMessage(Utils.chat("&cYou do not have permission to access this command!"));
                        }
                    }
                    //lets any player leave the channel they are in
                    if (args[0].equals("leave")) {
                        // No record at all means the player is in no channel, which is reported
                        // before any channel lookup.
                        if (main.getPlayerData().playerInFile(p) != null) {
                            if (main.getPlayerData().channelInFile(args[1], p) != null) {
                                // An Owner leaving disbands the whole channel rather than handing
                                // it to someone else; any other position just leaves.
                                if (main.getPlayerData().getPosition(p, args[1]).equals("Owner")) {
                                    String channel = args[1];
                                    //messages all players warning that channel that the channel will be disbanded
                                    List<String> members = main.getChannelData().getAllMembers(channel);
                                    // The disband notice is broadcast before anything is removed,
                                    // while the channel and its member list still exist.
                                    main.getChannelData().messageAllPlayers(channel, plugin.getConfig().getString("channel_disband_message").replace("<player>", p.getDisplayName()), plugin.getConfig().getString("channel_disband_sound"));
                                    // The owner's channel list is fetched before the removals; a
                                    // size of exactly 1 is taken to mean this was their only
                                    // channel, and the whole player record is then cleared with
                                    // nullifyPlayer.
                                    List<String> channels = main.getPlayerData().getChannels(p);
                                    main.getPlayerData().removeAllPlayersOfChannel(members, args[1]);
                                    //removes owner leaving from player file
                                    if (channels.size() == 1) {
                                        main.getPlayerData().nullifyPlayer(p);
                                    }
                                    // The channel entry is removed last, after every member's
                                    // record has dropped it.
                                    main.getChannelData().removeChannel(channel);

                                } else {
                                    String channel = args[1];
                                    //sends a message to all players that the player has left the channel
                                    main.getChannelData().messageAllPlayers(channel, plugin.getConfig().getString("channel_leave_message").replace("<player>", p.getDisplayName()), plugin.getConfig().getString("player_leave_sound"));
                                    // As with the owner case, the list is fetched before
                                    // removePlayer, and a size of 1 means the record held only
                                    // this channel and is cleared.
                                    List<String> channels = main.getPlayerData().getChannels(p);
                                    main.getPlayerData().removePlayer(p, args[1]);
                                    //if they weren't the owner then removes them
                                    if (channels.size() == 1) {
                                        main.getPlayerData().nullifyPlayer(p);
                                    }
                                    // The channel's member list is updated after the player
                                    // record, so both stores agree once the command ends.
                                    main.getChannelData().removeMember(channel, p);
                                }
                            } else {
                                //various error handling
                                p.sendMessage(Utils.chat("&cYou are not in that channel or that channel does not exist!"));
                            }
                        } else {
                            p.sendMessage(Utils.chat("&cYou are not in a channel to leave!"));
                        }
                    }
                    //lets player view stored messages in channel with necessary permissions
                    //opens GUI on success
                    if (args[0].equals("messages")) {
                        // Holders of messages.admin can open any stored channel without being a
                        // member; ChannelInFile answers with a boolean rather than the null checks
                        // used elsewhere.
                        if (p.hasPermission("messages.admin")) {
                            if (main.getChannelData().ChannelInFile(args[1])) {
                                // A fresh MessageUi is built for each request and the inventory
                                // returned by GUI() is opened for the sender.
                                MessageUi ui = new MessageUi(main, plugin, args[1]);
                                p.openInventory(ui.GUI());

                            } else {
                                p.sendMessage(Utils.chat("&cThat channel does not exist!"));
                                return true;
                            }

                        } else {
                            // Without messages.admin, the sender must have a record that lists
                            // this channel before the same view is opened.
                            if (main.getPlayerData().playerInFile(p) != null) {
                                //error handling
                                if (main.getPlayerData().channelInFile(args[1], p) != null) {
                                    MessageUi ui = new MessageUi(main, plugin, args[1]);
                                    p.openInventory(ui.GUI());

                                } else {
                                    p.sendMessage(Utils.chat("&cYou are not in that channel!"));
                                }
                            } else {
                                p.sendMessage(Utils.chat("&cYou are not in a channel!"));
                            }
                        }
                    }


                }
            }
            // Single-argument forms are help page 1 and list; any other single word gets no reply.
            if(args.length == 1){
                //help command
                if(args[0].equals("help")){
                    p.sendMessage(Utils.chat("&2/channel create <channelname> &ccreates a private chat channel where you are channel owner"));
                    p.sendMessage(Utils.chat("&2/channel invite <playername> <channel> &cinvites a player who is on the server to your channel"));
                    p.sendMessage(Utils.chat("&2/channel join <channelname> &callows you to join a channel that you have been invited to"));
                    p.sendMessage(Utils.chat("&2/channel check <player> &cfor staff to check what channel(s) a player is in"));
                    p.sendMessage(Utils.chat("&c/channel help 2 for more options"));
                }
                //lists all channels a player is in
                if(args[0].equals("list")){
                    // The list is read from the player's own record, so channels the player only
                    // spies on are not included.
                    if(main.getPlayerData().playerInFile(p) != null){
                        List<String> channels = main.getPlayerData().getChannels(p);
                        StringJoiner joiner = new StringJoiner(",");
                        for(String channel:channels){
                            joiner.add(channel);
                        }
                        // Channels are joined with a bare comma, the same format the check
                        // subcommand uses.
                        p.sendMessage(Utils.chat("&dYou &2are in the Channel(s) &4" + joiner.toString()));
                    }else{
                        p.sendMessage(Utils.chat("&cYou are not in a channel!"));

                    }
                }

            }

            /*
            checks if a argument is to send a message to another player in the same channel
            i.e /channel send <channelname> <message>
             */
            if(args.length >= 2 && args[0].equals("send")){
                // args[1] names the channel and every word from args[2] on is the message. For
                // /channel send lobby hi there, args is [send, lobby, hi, there] and the stored
                // text is "hi there"; with only two arguments the loop never runs.
                if(main.getPlayerData().playerInFile(p) != null){
                    if(main.getPlayerData().channelInFile(args[1],p)!=null){
                        //joins the message
                        String channel = args[1];
                        StringBuilder message = new StringBuilder();
                        for(int i = 2; i < args.length; i++){
                            // A space is added before each word after the first, so the text has
                            // no leading or trailing space.
                            if(i>2){
                                message.append(" ");
                            }
                            message.append(args[i]);

                        }
                        //adds message to channel file
                        main.getChannelData().addMessage(message.toString(),p,channel);
                        // After the message is stored with its sender and channel, only the sender
                        // hears a sound and gets a confirmation; nothing is broadcast to the
                        // channel here.
                        p.playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("channel_message_sent_sound")),5,1);
                        p.sendMessage(Utils.chat(plugin.getConfig().getString("channel_message_sent").replace("<channel>",channel)));
                    }else{
                        //handling for errors
                        p.sendMessage(Utils.chat("&cYou are not in that channel or the channel does not exist!"));
                    }
                }else{
                    p.sendMessage(Utils.chat("&cYou are not in a channel to send a message!"));
                }
            }


            // Three-argument forms take a player name in args[1] and a channel in args[2]; the
            // guard keeps a three-word send, already handled above, out of this block.
            if(args.length == 3){
                if(!(args[0].equals("send"))){
                    //allows a player to invite another player to a channel they are in
                    if(args[0].equals("invite")){
                        // The inviter must have a record, the target must be online, and the
                        // inviter's record must list the channel, checked in that order.
                        if(main.getPlayerData().playerInFile(p) != null) {
                            if (Bukkit.getPlayer(args[1]) != null) {
                                if (main.getPlayerData().channelInFile(args[2], p) != null) {
                                    String channel = args[2];
                                    //adds player to invite list
                                    main.getChannelData().invitePlayer(args[1], channel);
                                    p.sendMessage(Utils.chat(plugin.getConfig().getString("channel_invite_sent").replace("<receiver>", args[1])));
                                    Player reciever = Bukkit.getPlayer(args[1]);
                                    //sends message to the receiver of the invitation
                                    String invitemessage = plugin.getConfig().getString("channel_invite_recieved").replace("<player>", p.getName());
                                    reciever.sendMessage(Utils.chat(invitemessage.replace("<channel>",channel)));
                                } else {
                                    p.sendMessage(Utils.chat("&cYou are either not in that channel or that channel does not exist!"));
                                }
                            } else {
                                p.sendMessage(Utils.chat("&cThe player " + args[1] + " is not online or has not played on this server!"));
                            }
                        }else{
                            p.sendMessage(Utils.chat("&cYou are not in a channel to invite someone!"));
                        }


                    }
                    //kicks player from a channel
                    if(args[0].equals("kick")){
                        // The kicker's record is checked first, then that it lists the channel
                        // named in args[2].
                        if(main.getPlayerData().playerInFile(p) != null){
                            if(main.getPlayerData().channelInFile(args[2],p) != null){
                                //checks channel position of the kicking individual
                                if(main.getPlayerData().getPosition(p,args[2]).equals("Owner") || main.getPlayerData().getPosition(p,args[2]).equals("Moderator")){
                                    if(Bukkit.getPlayer(args[1]) != null){
                                        Player kicked = Bukkit.getPlayer(args[1]);

                                        if(main.getPlayerData().channelInFile(args[2],kicked) != null){
                                            //makes sure a kicker is of higher rank than the kicked
                                            if(main.getPlayerData().returnPositionValue(p,args[2])>main.getPlayerData().returnPositionValue(kicked,args[2])){
                                                String channel = args[2];
                                                //messages all players the status of the kick
                                                main.getChannelData().messageAllPlayers(channel,plugin.getConfig().getString("channel_kick_message").replace("<kicked>",kicked.getDisplayName()),plugin.getConfig().getString("player_kicked_sound"));
                                                // Fetched before removePlayer; a size of 1 means
                                                // this was the kicked player's only channel, so the
                                                // record is then cleared.
                                                List<String> channels = main.getPlayerData().getChannels(kicked);

                                                //removes them
                                                main.getPlayerData().removePlayer(kicked,args[2]);
                                                if (channels.size()==1){
                                                    main.getPlayerData().nullifyPlayer(kicked);
                                                }
                                                // The channel's member list is updated last, as in
                                                // the leave path.
                                                main.getChannelData().removeMember(channel,kicked);

                                            }else{
                                                //various error handling
                                                p.sendMessage(Utils.chat("&cYou must be of higher channel rank than the individual you wish to kick!"));
                                            }

                                        }else{
                                            p.sendMessage(Utils.chat("&cThat player is not in your channel!"));
                                        }
                                    }else{
                                        p.sendMessage(Utils.chat("&cThat player is not online or doesn't exist!"));
                                    }
                                }else{
                                    p.sendMessage(Utils.chat("&cYou do not have permission to access this command!"));
                                }
                            }else{
                                p.sendMessage(Utils.chat("&cYou are not in that channel or the channel does not exist!"));
                            }
                        }else{
                            p.sendMessage(Utils.chat("&cYou are not in a channel to kick someone from!"));
                        }
                    }
                    //promotes a player of a channel
                    if(args[0].equals("promote")){
                        if(main.getPlayerData().playerInFile(p) != null){
                            // Staff is refused in any letter case before the channel membership
                            // check, because the Staff channel has no ranks.
                            if(args[2].equalsIgnoreCase("Staff")){
                                p.sendMessage(Utils.chat("&cThere are no ranks in staff chat!"));
                                return true;
                            }
                            if(main.getPlayerData().channelInFile(args[2],p) != null){
                                //checks if the promoter is a currently channel owner
                                if(main.getPlayerData().getPosition(p,args[2]).equals("Owner")){
                                    if(Bukkit.getPlayer(args[1]) != null){
                                        Player promoted = Bukkit.getPlayer(args[1]);
                                        //checks if the promoted is in the same channel
                                        if(main.getPlayerData().channelInFile(args[2],promoted) != null){
                                            // Promotion moves member to Moderator, and Moderator
                                            // to Owner. A target already at Owner, such as the
                                            // owner naming themselves, matches neither branch and
                                            // gets no reply.
                                            if(main.getPlayerData().getPosition(promoted,args[2]).equals("member")){
                                                main.getPlayerData().setPosition(promoted,"Moderator",args[2]);
                                                main.getPlayerData().sortList(promoted);
                                                //messages all players in the channel
                                                String channel = args[2];
                                                // Both <promoted> and <channel> in the template are
                                                // filled in before the broadcast.
                                                String temp = plugin.getConfig().getString("channel_promote_message").replace("<promoted>",promoted.getDisplayName());
                                                temp = temp.replace("<channel>",channel);
                                                main.getChannelData().messageAllPlayers(channel,temp,plugin.getConfig().getString("player_promoted_sound"));
                                            }else if(main.getPlayerData().getPosition(promoted,args[2]).equals("Moderator")){
                                                //checks if the person being promoted is already an owner of another channel
                                                if(main.getPlayerData().isAlreadyOwner(promoted)){
                                                    // A moderator who already owns another channel
                                                    // cannot take this one, which keeps the
                                                    // one-owned-channel rule from create.
                                                    p.sendMessage(Utils.chat("&cThat player is already a channel owner!"));
                                                    return true;
                                                }else{
                                                    //sorts the lists and sets channel status accordingly
                                                    main.getPlayerData().setPosition(promoted,"Owner",args[2]);
                                                    main.getPlayerData().setPosition(p,"Moderator",args[2]);
                                                    main.getPlayerData().sortList(p);
                                                    main.getPlayerData().sortList(promoted);
                                                    String channel = args[2];
                                                    // Two broadcasts follow: first the old owner's
                                                    // demotion, then the new owner's promotion, each
                                                    // with its own sound.
                                                    main.getChannelData().messageAllPlayers(channel,plugin.getConfig().getString("channel_demote_message").replace("<demoted>",p.getDisplayName()).replace("<channel>",channel),plugin.getConfig().getString("player_demoted_sound"));
                                                    main.getChannelData().messageAllPlayers(channel,plugin.getConfig().getString("channel_promote_message").replace("<promoted>",promoted.getDisplayName()).replace("<channel>",channel),plugin.getConfig().getString("player_promoted_sound"));
                                                }
                                            }
                                        }else{
                                            p.sendMessage(Utils.chat("&cThat player is not in your channel to promote!"));
                                        }
                                    }else{
                                        p.sendMessage(Utils.chat("&cThat player is not online or does not exist!"));
                                    }
                                }else{
                                    p.sendMessage(Utils.chat("&cYou can only promote as a channel owner!"));
                                }
                            }else{
                                p.sendMessage(Utils.chat("&cYou are not in that channel or the channel does not exist!"));
                            }
                        }else{
                            p.sendMessage(Utils.chat("&cYou are not in a channel to promote someone!"));
                        }
                    }
                    //demotes channel members
                    if(args[0].equals("demote")){
                        if(main.getPlayerData().playerInFile(p) != null){
                            // Staff is refused for demotion as well, in any letter case, before
                            // any membership check.
                            if(args[2].equalsIgnoreCase("Staff")){
                                p.sendMessage(Utils.chat("&cThere are no ranks in staff chat!"));
                                return true;
                            }
                            if(main.getPlayerData().channelInFile(args[2],p) != null){
                                //checks if they are a owner
                                if(main.getPlayerData().getPosition(p,args[2]).equals("Owner")){
                                    if(Bukkit.getPlayer(args[1]) != null){
                                        Player demoted = Bukkit.getPlayer(args[1]);
                                        //checks if they are trying to demote themself
                                        if(p.getUniqueId().equals(demoted.getUniqueId())){
                                            p.sendMessage(Utils.chat("&cYou can't demote yourself!"));
                                            return true;
                                        }
                                        //checks if they are trying to demote someone else in their channel
                                        if(main.getPlayerData().channelInFile(args[2],demoted)!=null){
                                            //sets new position and messages relevant players
                                            main.getPlayerData().setPosition(demoted,"member",args[2]);
                                            // The target is set to "member" whatever their current
                                            // position, so a Moderator goes straight to member and
                                            // a member keeps the same position but still triggers
                                            // the notice.
                                            main.getPlayerData().sortList(demoted);
                                            String channel = args[2];
                                            // <demoted> takes the target's display name and
                                            // <channel> the channel name before the broadcast.
                                            String temp = plugin.getConfig().getString("channel_demote_message").replace("<demoted>",demoted.getDisplayName());
                                            temp = temp.replace("<channel>",channel);
                                            main.getChannelData().messageAllPlayers(channel,temp,plugin.getConfig().getString("player_demoted_sound"));
                                        }else{
                                            p.sendMessage(Utils.chat("&cThat player is not in your channel to demote!"));
                                        }
                                    }else{
                                        p.sendMessage(Utils.chat("&cThat player is not online or does not exist!"));
                                    }
                                }else{
                                    p.sendMessage(Utils.chat("&cYou can only demote as a channel owner!"));
                                }
                            }else{
                                p.sendMessage(Utils.chat("&cYou are not in that channel or that channel does not exist!"));
                            }
                        }else{
                            p.sendMessage(Utils.chat("&cYou are not in a channel to promote someone!"));
                        }
                    }
                }
            }
        }else{
            // Sent only when no arguments were given.
            p.sendMessage(Utils.chat("&c/channel help for more info"));
        }

        // Always true, so Bukkit never shows the command's usage text; every problem is reported
        // through the messages above instead.
        return true;
    }
}
