/*
 * Records each player's channel memberships and roles in the configuration held by PlayerData,
 * under "Players.<uuid>". "Channel" is a list of channel names, and "Position" is a list of
 * "role:channel" strings such as "Moderator:Lobby". Every method fetches the configuration again
 * from PlayerData, and each one that changes it calls saveConfig straight away, so each change
 * reaches the file at once. Role lookups turn Owner, Moderator or anything else into configured
 * chat-role strings or into the values 3, 2 and 1, which sortList uses to order a player's channel
 * list.
 */
package me.torlevan.privatechat.file;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.torlevan.privatechat.Main;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class PlayerDatabase {
    
    private PlayerData data;
    private Main plugin;
    /**
     * Holds whatever the last data.getConfig() call returned; each method sets it again before
     * using it.
     */
    private FileConfiguration config;
    /**
     * Used only to reach getChannelData(); the plugin field supplies the configured message and
     * role strings.
     */
    private Main main;

    public PlayerDatabase(PlayerData data, Main plugin, Main main) {
        this.data = data;
        this.main = main;
        this.plugin = plugin;
    }
    
    public void newPlayer(Player player, String channel, String position) {
        config = data.getConfig();
        config.set("Players." + player.getUniqueId().toString(), player.getUniqueId().toString());
        // A new record starts with exactly one channel and one matching "position:channel" entry.
        List<String> channels = new ArrayList<>();
        channels.add(channel);
        config.set("Players." + player.getUniqueId().toString() + ".Channel", channels);
        List<String> positions = new ArrayList<>();
        positions.add(position + ":" + channel);
        config.set("Players." + player.getUniqueId().toString() + ".Position", positions);
        data.saveConfig();
    }
    
    public String getPlayerid(Player player) {
        config = data.getConfig();
        return config.getString("Players." + player.getUniqueId().toString());
    }
    
    public String playerInFile(Player player) {
        if (getPlayerid(player) != null) {
            return "yes";
        }
        return null;
    }
    
    public String channelInFile(String channel, Player player) {
        config = data.getConfig();
        List<String> channels = config.getStringList("Players." + player.getUniqueId().toString() + ".Channel");
        boolean check = false;
        for (String c : channels) {
            if (c.equals(channel)) {
                check = true;
            }
        }
        if (check) {
            return "yes";
        }
        return null;
    }
    
    public List<String> getChannels(Player player) {
        config = data.getConfig();
        return config.getStringList("Players." + player.getUniqueId().toString() + ".Channel");
    }
    
    public String getPosition(Player player, String channel) {
        config = data.getConfig();
        List<String> positions = config.getStringList("Players." + player.getUniqueId().toString() + ".Position");
        int index = 0;
        boolean check = false;
        // index counts the entries passed over, so after the break it points at the first match.
        for (String entry : positions) {
            // Matches the channel part after the first colon, so channel "A" does not match
            // "Moderator:AB".
            if (entry.substring(entry.indexOf(":") + 1).equals(channel)) {
                check = true;
                break;
            }
            index++;
        }
        if (check) {
            // Returns the role part, for example "Moderator:Lobby" gives "Moderator". An entry
            // with no colon is compared whole, because indexOf gives -1 and substring(0) is the
            // full string.
            String[] split = positions.get(index).split(":");
            return split[0];
        }
        return null;
    }
    
    /**
     * Same lookup keyed by UUID, so it also works for players who are not online.
     */
    public String getPosition(OfflinePlayer player, String channel) {
        config = data.getConfig();
        List<String> positions = config.getStringList("Players." + player.getUniqueId().toString() + ".Position");
        int index = 0;
        boolean check = false;
        for (String entry : positions) {
            if (entry.substring(entry.indexOf(":") + 1).equals(channel)) {
                check = true;
                break;
            }
            index++;
        }
        if (check) {
            String[] split = positions.get(index).split(":");
            return split[0];
        }
        return null;
    }
    
    public String returnPosition(Player player, String channel) {
        // Expects the player to hold a position in channel, because getPosition returns null when
        // there is none.
        if (getPosition(player, channel).equals("Owner")) {
            return plugin.getConfig().getString("owner_chat_role");
        }
        else if (getPosition(player, channel).equals("Moderator")) {
            return plugin.getConfig().getString("moderator_chat_role");
        }
        else {
            return plugin.getConfig().getString("member_chat_role");
        }
    }
    
    public String returnPosition(OfflinePlayer player, String channel) {
        // The constant comes first in the comparison, so a player with no entry in the channel
        // falls through to the member role.
        if ("Owner".equals(getPosition(player, channel))) {
            return plugin.getConfig().getString("owner_chat_role");
        }
        else if ("Moderator".equals(getPosition(player, channel))) {
            return plugin.getConfig().getString("moderator_chat_role");
        }
        else {
            return plugin.getConfig().getString("member_chat_role");
        }
    }
    
    /**
     * Removes the first Position entry for channel and the same name from the Channel list. With
     * no match, Position is written back unchanged and still saved.
     */
    public void removePlayer(Player player, String channel) {
        config = data.getConfig();
        List<String> positions = config.getStringList("Players." + player.getUniqueId().toString() + ".Position");
        int index = 0;
        for (String entry : positions) {
            if (entry.substring(entry.indexOf(":") + 1).equals(channel)) {
                positions.remove(index);
                List<String> channels = config.getStringList("Players." + player.getUniqueId().toString() + ".Channel");
                channels.remove(channel);
                config.set("Players." + player.getUniqueId().toString() + ".Channel", channels);
                // The loop must stop right after positions.remove, because a for-each continuing
                // over a list changed this way throws ConcurrentModificationException.
                break;
            }
            index++;
        }
        config.set("Players." + player.getUniqueId().toString() + ".Position", positions);
        data.saveConfig();
    }
    
    /**
     * Each element of players is used directly as the UUID key under "Players.".
     */
    public void removeAllPlayersOfChannel(List<String> players, String channel) {
        config = data.getConfig();
        for (String player : players) {
            List<String> positions = config.getStringList("Players." + player + ".Position");
            int index = 0;
            for (String entry : positions) {
                if (entry.substring(entry.indexOf(":") + 1).equals(channel)) {
                    positions.remove(index);
                    config.set("Players." + player + ".Position", positions);
                    List<String> channels = config.getStringList("Players." + player + ".Channel");
                    channels.remove(channel);
                    config.set("Players." + player + ".Channel", channels);
                    // A member left in no channel has the record cleared, as leave and kick do.
                    if (channels.isEmpty()) {
                        config.set("Players." + player, null);
                    }
                    // This break is needed for the same reason: positions was just changed under
                    // the for-each loop.
                    break;
                }
                index++;
            }
        }
        data.saveConfig();
    }
    
    public void setPosition(Player player, String position, String channel) {
        config = data.getConfig();
        List<String> positions = config.getStringList("Players." + player.getUniqueId().toString() + ".Position");
        int index = 0;
        for (String entry : positions) {
            if (entry.substring(entry.indexOf(":") + 1).equals(channel)) {
                // The entry is replaced at the same index, so order is kept: "member:Lobby"
                // becomes "Moderator:Lobby" in place. If nothing matches, nothing changes, but the
                // file is still saved.
                positions.remove(index);
                positions.add(index, position + ":" + channel);
                config.set("Players." + player.getUniqueId().toString() + ".Position", positions);
                break;
            }
            index++;
        }
        data.saveConfig();
    }
    
    
    /**
     * 3 for Owner, 2 for Moderator, 1 otherwise, including no entry at all. sortList uses these
     * values as sort keys.
     */
    public int returnPositionValue(OfflinePlayer p, String channel) {
        if ("Owner".equals(getPosition(p, channel))) {
            return 3;
        }
        else if ("Moderator".equals(getPosition(p, channel))) {
            return 2;
        }
        else {
            return 1;
        }
    }
    
    /**
     * Appends without checking for duplicates, so calling this twice for one channel leaves two
     * entries in each list.
     */
    public void addChannelOwner(Player p, String channel) {
        config = data.getConfig();
        List<String> positions = config.getStringList("Players." + p.getUniqueId().toString() + ".Position");
        positions.add("Owner:" + channel);
        config.set("Players." + p.getUniqueId().toString() + ".Position", positions);
        List<String> channels = config.getStringList("Players." + p.getUniqueId().toString() + ".Channel");
        channels.add(channel);
        config.set("Players." + p.getUniqueId().toString() + ".Channel", channels);
        data.saveConfig();
    }

    public void addChannelPlayer(Player p, String channel) {
        config = data.getConfig();
        List<String> positions = config.getStringList("Players." + p.getUniqueId().toString() + ".Position");
        // The role is stored in lowercase; returnPosition and returnPositionValue treat any role
        // other than Owner or Moderator as member.
        positions.add("member:" + channel);
        config.set("Players." + p.getUniqueId().toString() + ".Position", positions);
        List<String> channels = config.getStringList("Players." + p.getUniqueId().toString() + ".Channel");
        // "Staff" is put first in the channel list, and other channels are added at the end.
        if (channel.equals("Staff")) {
            channels.add(0, channel);
        }
        else {
            channels.add(channel);
        }
        config.set("Players." + p.getUniqueId().toString() + ".Channel", channels);
        data.saveConfig();
    }
    
    /**
     * True if the player owns any channel at all, whatever that channel is.
     */
    public boolean isAlreadyOwner(Player p) {
        config = data.getConfig();
        List<String> positions = config.getStringList("Players." + p.getUniqueId().toString() + ".Position");
        boolean check = false;
        for (String entry : positions) {
            String[] split = entry.split(":");
            if (split[0].equals("Owner")) {
                check = true;
                break;
            }
        }
        return check;
    }
    
    public void nullifyPlayer(Player p) {
        config = data.getConfig();
        List<String> channels = config.getStringList("Players." + p.getUniqueId().toString() + ".Channel");
        for (String channel : channels) {
            // Each channel first gets the disband message, with <player> replaced by the display
            // name, and then the player is removed through the channel data. After that the
            // player's whole record is deleted.
            main.getChannelData().messageAllPlayers(channel, plugin.getConfig().getString("channel_disband_message").replace("<player>", p.getDisplayName()), plugin.getConfig().getString("channel_disband_sound"));
            main.getChannelData().removeMember(channel, p);
        }
        config.set("Players." + p.getUniqueId().toString(), null);
        data.saveConfig();
    }
        
    public void sortList(Player p) {
        config = data.getConfig();
        List<String> channels = config.getStringList("Players." + p.getUniqueId() + ".Channel");
        List<String> keys = new ArrayList<>();
        for (String channel : channels) {
            // Staff gets 4, above any role value, so it sorts to the top.
            if (channel.equals("Staff")) {
                keys.add("Staff:4");
            }
            else {
                keys.add(channel + ":" + returnPositionValue(p, channel));
            }
        }
        // Sorts ascending by the number after the colon. Collections.sort is stable, so channels
        // with equal values keep their stored order until the reverse below.
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                String[] p1 = s1.split(":");
                String[] p2 = s2.split(":");
                int i1 = Integer.parseInt(p1[1]);
                int i2 = Integer.parseInt(p2[1]);
                return Integer.compare(i1, i2);
            }
        });
        List<String> sorted = new ArrayList<>();
        for (String entry : keys) {
            String[] split = entry.split(":");
            sorted.add(split[0]);
        }
        // Reversing gives highest value first. For example, Lobby as member, Staff, and Build as
        // Owner give keys Lobby:1, Staff:4, Build:3, which sort to Lobby, Build, Staff and reverse
        // to Staff, Build, Lobby. Channels with equal values end up in the opposite of their
        // stored order.
        Collections.reverse(sorted);
        config.set("Players." + p.getUniqueId().toString() + ".Channel", sorted);
        data.saveConfig();
    } 
       
    //Return Channel owner belongs to
    public String channelOfOwner(Player p) {
        config = data.getConfig();
        List<String> positions = config.getStringList("Players." + p.getUniqueId().toString() + ".Position");
        // The empty string is returned when the player owns no channel, and only the first Owner
        // entry is used.
        String channel = "";
        for (String entry : positions) {
            // An entry whose role is "Owner" counts, and the channel name is the text after the
            // first colon.
            if (entry.startsWith("Owner:")) {
                String[] split = entry.split(":");
                channel = split[1];
                break;
            }
        }
        return channel;
    }
    
    public void setStatus(Player p, String status) {
        config = data.getConfig();
        // Status sits under the same player path as Channel and Position, so nullifyPlayer clears
        // it too.
        config.set("Players." + p.getUniqueId().toString() + ".Status", status);
        data.saveConfig();
    }
    
    public String getStatus(Player p) {
        config = data.getConfig();
        if (config.getString("Players." + p.getUniqueId().toString() + ".Status") != null) {
            return config.getString("Players." + p.getUniqueId().toString() + ".Status");
        }
        // The lookup is done twice; with no status stored, this fixed text is returned instead of
        // null.
        return "No status set!";
    }
    
    public void nullifyStatus(Player p) {
        config = data.getConfig();
        // Setting null removes the key, so getStatus falls back to its default text.
        config.set("Players." + p.getUniqueId().toString() + ".Status", null);
        data.saveConfig();
    }
    
}
