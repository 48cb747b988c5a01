/*
 * Reads and changes channel records under Channels.<name> in the configuration owned by
 * ChannelData. Invites are stored as lowercased player names, members and spies as UUID strings,
 * and messages as "uuid text" strings. Each method fetches the configuration again into the shared
 * config field, and every method that changes data writes the whole file through saveConfig before
 * it returns. Lists are read with getStringList, edited, and set back, and an edit is kept only
 * because of that final set.
 */
package me.torlevan.privatechat.file;

import java.util.List;

import me.torlevan.privatechat.Main;
import me.torlevan.privatechat.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ChannelDatabase {

    private ChannelData channeldata;
    private Main plugin;
    /**
     * Reassigned at the start of every method, so it holds only what getConfig last returned.
     */
    private FileConfiguration config;

    public ChannelDatabase(ChannelData channeldata, Main plugin) {
        this.channeldata = channeldata;
        this.plugin = plugin;
    }

    public void newChannel(String channelname, Player p) {
        config = channeldata.getConfig();
        // The channel path first gets the name as its value. The Members set that follows turns
        // the path into a section and stores the creator's UUID as one string, not as a list.
        config.set("Channels." + channelname, channelname);
        config.set("Channels." + channelname + ".Invite", null);
        config.set("Channels." + channelname + ".Members", p.getUniqueId().toString());
        config.set("Channels." + channelname + ".Spies", null);
        config.set("Channels." + channelname + ".Messages", null);
        channeldata.saveConfig();
    }

    public void addMessage(String message, OfflinePlayer player, String channel) {
        config = channeldata.getConfig();
        // Each entry is the sender's UUID, a space, and the text, which is the same form
        // removeMessage rebuilds to find an entry.
        List<String> messages = config.getStringList("Channels." + channel + ".Messages");
        // Once 36 messages are stored, the oldest one is dropped
        if (messages.size() == 36) {
            messages.remove(0);
            messages.add(player.getUniqueId().toString() + " " + message);
        } else {
            messages.add(player.getUniqueId().toString() + " " + message);
        }
        config.set("Channels." + channel + ".Messages", messages);
        channeldata.saveConfig();
    }

    public void invitePlayer(String targetPlayer, String channelname) {
        config = channeldata.getConfig();
        List<String> invites = config.getStringList("Channels." + channelname + ".Invite");
        // Names are lowercased here, in checkIfInvited and in addMember, so invites ignore case.
        invites.add(targetPlayer.toLowerCase());
        config.set("Channels." + channelname + ".Invite", invites);
        channeldata.saveConfig();
    }

    public String checkForChannel(String channel) {
        config = channeldata.getConfig();
        // Returns whatever is stored at the channel path, or null when no channel of that name
        // exists.
        return config.getString("Channels." + channel);
    }

    public boolean checkIfInvited(String channel, Player player) {
        config = channeldata.getConfig();
        List<String> invites = config.getStringList("Channels." + channel + ".Invite");
        for (String invite : invites) {
            if (player.getName().toLowerCase().equals(invite.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    public void removeChannel(String channel) {
        config = channeldata.getConfig();
        config.set("Channels." + channel, null);
        channeldata.saveConfig();
    }

    public void addMember(String channel, Player p) {
        config = channeldata.getConfig();
        List<String> members = config.getStringList("Channels." + channel + ".Members");
        List<String> invites = config.getStringList("Channels." + channel + ".Invite");
        members.add(p.getUniqueId().toString());
        // Joining clears the invite; List.remove takes out only the first matching lowercased
        // name.
        invites.remove(p.getName().toLowerCase());
        config.set("Channels." + channel + ".Invite", invites);
        config.set("Channels." + channel + ".Members", members);
        channeldata.saveConfig();
    }

    public void removeMember(String channel, Player p) {
        config = channeldata.getConfig();
        List<String> members = config.getStringList("Channels." + channel + ".Members");
        // Removes the player's UUID once. A player who is not listed leaves the list as it was,
        // but the file is still saved.
        members.remove(p.getUniqueId().toString());
        config.set("Channels." + channel + ".Members", members);
        channeldata.saveConfig();
    }

    public List<String> getAllMembers(String channel) {
        config = channeldata.getConfig();
        return config.getStringList("Channels." + channel + ".Members");
    }

    public void messageAllPlayers(String channel, String message, String sound) {
        // Checks each member against every online player, so each online member is matched once
        // and offline members get nothing. Sound.valueOf throws IllegalArgumentException when
        // sound is not the exact name of a Sound constant, and it does so only after the first
        // matching member has been sent the message.
        List<String> members = getAllMembers(channel);
        for (String member : members) {
            for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                if (player.getUniqueId().toString().equals(member)) {
                    player.sendMessage(Utils.chat(message));
                    // Plays at the player's own location with volume 5 and pitch 1.
                    player.playSound(player.getLocation(), Sound.valueOf(sound), 5F, 1F);
                }
            }
        }
    }

    public boolean checkIfSpying(Player player, String channel) {
        config = channeldata.getConfig();
        List<String> spies = config.getStringList("Channels." + channel + ".Spies");
        if (spies.contains(player.getUniqueId().toString())) {
            return true;
        }
        return false;
    }

    public void addSpy(Player player, String channel) {
        config = channeldata.getConfig();
        List<String> spies = config.getStringList("Channels." + channel + ".Spies");
        spies.add(player.getUniqueId().toString());
        config.set("Channels." + channel + ".Spies", spies);
        channeldata.saveConfig();
    }

    public void removeSpy(Player player, String channel) {
        config = channeldata.getConfig();
        List<String> spies = config.getStringList("Channels." + channel + ".Spies");
        spies.remove(player.getUniqueId().toString());
        config.set("Channels." + channel + ".Spies", spies);
        channeldata.saveConfig();
    }

    public List<String> getMessages(String channel) {
        config = channeldata.getConfig();
        // getStringList returns an empty list when the path is absent, so the null branch is not
        // reached.
        if (!(config.getStringList("Channels." + channel + ".Messages") == null)) {
            return config.getStringList("Channels." + channel + ".Messages");
        } else {
            return null;
        }
    }

    public void removeMessage(String player, String message, String channel) {
        config = channeldata.getConfig();
        List<String> messages = config.getStringList("Channels." + channel + ".Messages");
        // Matches on the full "uuid text" string, so the text must equal the stored message
        // exactly. Only the first identical entry is removed, and if nothing matches the list
        // stays as it was.
        messages.remove(player + " " + message);
        config.set("Channels." + channel + ".Messages", messages);
        channeldata.saveConfig();
    }

    public boolean ChannelInFile(String channel) {
        config = channeldata.getConfig();
        // True when anything is stored at the channel path, the same test whose raw value
        // checkForChannel returns.
        if (!(config.getString("Channels." + channel) == null)) {
            return true;
        }
        return false;
    }
}
