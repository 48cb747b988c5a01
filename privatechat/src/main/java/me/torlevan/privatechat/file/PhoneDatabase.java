/*
 * Assigns four-digit phone numbers and tracks calls and call spies under Phones.<uuid> in the
 * configuration owned by PhoneData. Each player's entry holds Phone (the number), Channel (the
 * partner's UUID during a call) and Spies (UUIDs of listeners). startCall writes only the caller's
 * entry, while removeMembersOfCall clears both sides at once. Lookups walk every key of the Phones
 * section, so that section must exist.
 */
package me.torlevan.privatechat.file;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.torlevan.privatechat.Main;
import me.torlevan.privatechat.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class PhoneDatabase {

    private PhoneData data;
    private FileConfiguration config;
    private Main plugin;

    public PhoneDatabase(PhoneData data, Main plugin) {
        this.data = data;
        this.plugin = plugin;
    }

    public void newPhoneNumber(Player player) {
        config = data.getConfig();
        // Each digit is 0 to 9 and leading zeros are kept: a=0, b=4, c=7, d=2 gives "0472", so
        // 10,000 numbers are possible.
        int a = (int) (Math.random() * 10);
        int b = (int) (Math.random() * 10);
        int c = (int) (Math.random() * 10);
        int d = (int) (Math.random() * 10);
        String number = String.valueOf(a).concat(String.valueOf(b).concat(String.valueOf(c).concat(String.valueOf(d))));
        List<String> numbers = new ArrayList<String>();
        for (String key : config.getConfigurationSection("Phones").getKeys(false)) {
            numbers.add(config.getString("Phones." + key + ".Phone"));
        }
        // Retry until the generated number is not already taken
        if (numbers.contains(number)) {
            // Each retry draws four new digits and rebuilds the list of taken numbers from the
            // configuration.
            newPhoneNumber(player);
        } else {
            numbers.add(number);
            // The UUID key first gets itself as its value, and setting Phone under it then turns
            // the key into a section.
            config.set("Phones." + player.getUniqueId().toString(), player.getUniqueId().toString());
            config.set("Phones." + player.getUniqueId().toString() + ".Phone", number);
            data.saveConfig();
        }
    }

    public Player getByPhone(String phone) {
        config = data.getConfig();
        String uuid = "";
        for (String key : config.getConfigurationSection("Phones").getKeys(false)) {
            // Uses contains, so a partial number also matches: "47" matches both "0472" and
            // "1147", and the last matching key in iteration order wins.
            if (config.getString("Phones." + key + ".Phone").contains(phone)) {
                uuid = key;
            }
        }
        // If nothing matched, uuid stays empty and UUID.fromString throws. A match for an offline
        // player returns null.
        return Bukkit.getPlayer(UUID.fromString(uuid));
    }

    public boolean checkForPhone(String phone) {
        config = data.getConfig();
        List<String> numbers = new ArrayList<String>();
        for (String key : config.getConfigurationSection("Phones").getKeys(false)) {
            numbers.add(config.getString("Phones." + key + ".Phone"));
        }
        // Unlike getByPhone, only an exact number counts here.
        if (numbers.contains(phone)) {
            return true;
        }
        return false;
    }

    public boolean hasPhone(Player p) {
        config = data.getConfig();
        // Any value stored at the player's key counts as having a phone.
        if (data.getConfig().getString("Phones." + p.getUniqueId().toString()) == null) {
            return false;
        } else {
            return true;
        }
    }

    public void startCall(Player p, Player partner) {
        config = data.getConfig();
        // Only the caller's side is written, so the partner's own Channel is unchanged. The
        // caller's Spies is reset to an empty string.
        config.set("Phones." + p.getUniqueId().toString() + ".Channel", partner.getUniqueId().toString());
        config.set("Phones." + p.getUniqueId().toString() + ".Spies", "");
        data.saveConfig();
    }

    public String getPhone(Player p) {
        config = data.getConfig();
        return config.getString("Phones." + p.getUniqueId().toString() + ".Phone");
    }

    public boolean isInCall(Player p) {
        config = data.getConfig();
        if (config.getString("Phones." + p.getUniqueId().toString() + ".Channel") == null) {
            return false;
        } else {
            return true;
        }
    }

    public void removeMembersOfCall(Player p) {
        config = data.getConfig();
        // p must be in a call, because the partner UUID comes from p's Channel and is later passed
        // to UUID.fromString.
        String partner = config.getString("Phones." + p.getUniqueId().toString() + ".Channel");
        config.set("Phones." + partner + ".Channel", null);
        config.set("Phones." + p.getUniqueId().toString() + ".Channel", null);
        config.set("Phones." + partner + ".Spies", null);
        config.set("Phones." + p.getUniqueId().toString() + ".Spies", null);
        data.saveConfig();
        p.sendMessage(Utils.chat("&5Call &4Ended!"));
        // Both entries are cleared and saved before any message is sent, and the partner is told
        // only if online.
        if (!(Bukkit.getPlayer(UUID.fromString(partner)) == null)) {
            Player pl = Bukkit.getPlayer(UUID.fromString(partner));
            pl.sendMessage(Utils.chat("&5Call &4Ended!"));
        }
    }

    public String getChannel(Player p) {
        config = data.getConfig();
        return config.getString("Phones." + p.getUniqueId().toString() + ".Channel");
    }

    public void addSpy(Player p, Player targetplayer) {
        config = data.getConfig();
        // Adds p to the target's spies and to the partner's spies. The partner's list gets p only
        // if p is not already in it, so p listens to both sides of the call.
        List<String> spies = config.getStringList("Phones." + targetplayer.getUniqueId().toString() + ".Spies");
        spies.add(p.getUniqueId().toString());
        config.set("Phones." + targetplayer.getUniqueId().toString() + ".Spies", spies);
        String otherplayer = config.getString("Phones." + targetplayer.getUniqueId().toString() + ".Channel");
        List<String> spies2 = config.getStringList("Phones." + otherplayer + ".Spies");
        if (!spies2.contains(p.getUniqueId().toString())) {
            spies2.add(p.getUniqueId().toString());
            config.set("Phones." + otherplayer + ".Spies", spies2);
        }
        data.saveConfig();
    }

    public void removeSpy(Player p, Player targetplayer) {
        config = data.getConfig();
        List<String> spies = config.getStringList("Phones." + targetplayer.getUniqueId().toString() + ".Spies");
        spies.remove(p.getUniqueId().toString());
        String otherplayer = config.getString("Phones." + targetplayer.getUniqueId().toString() + ".Channel");
        List<String> spies2 = config.getStringList("Phones." + otherplayer + ".Spies");
        spies2.remove(p.getUniqueId().toString());
        config.set("Phones." + targetplayer.getUniqueId().toString() + ".Spies", spies);
        config.set("Phones." + otherplayer + ".Spies", spies2);
        data.saveConfig();
    }

    public boolean isSpying(Player p, Player spy) {
        config = data.getConfig();
        // Checks whether spy is in p's own Spies list, so it answers for one side of the call
        // only.
        List<String> spies = config.getStringList("Phones." + p.getUniqueId().toString() + ".Spies");
        if (spies.contains(spy.getUniqueId().toString())) {
            return true;
        }
        return false;
    }
}
