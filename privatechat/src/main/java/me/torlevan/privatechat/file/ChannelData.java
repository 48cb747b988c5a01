/*
 * Loads and saves channeldata.yml in the ChannelData subfolder of the plugin's data folder and
 * keeps one cached FileConfiguration, which getConfig loads on first use. reloadCustomConfig reads
 * the file and layers the bundled resource of the same name underneath it as defaults, and
 * saveConfig writes the cached configuration back. When the file is missing, saveDefaultConfig
 * creates it from the resource and seeds a Staff channel.
 */
package me.torlevan.privatechat.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.logging.Level;

import me.torlevan.privatechat.Main;

import org.apache.commons.io.FileUtils;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ChannelData {

    private Main plugin;
    File dataFolder;
    File f = null;
    /**
     * Stays null until first use; getConfig and saveDefaultConfig fill it through
     * reloadCustomConfig.
     */
    FileConfiguration config = null;

    public ChannelData(Main plugin) {
        this.plugin = plugin;
    }

    public void reloadCustomConfig() {
        if (f == null) {
            f = new File(plugin.getDataFolder() + File.separator + "ChannelData", "channeldata.yml");
        }
        // loadConfiguration gives an empty configuration, not an error, when the file does not
        // exist yet.
        config = YamlConfiguration.loadConfiguration(f);

        try {
            Reader defConfigStream = new InputStreamReader(plugin.getResource("channeldata.yml"), "UTF8");
            if (defConfigStream != null) {
                YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                config.setDefaults(defConfig);
                defConfigStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadCustomConfig();
        }
        return config;
    }

    public void saveConfig() {
        // Nothing is written until the configuration has been loaded, so a save before any
        // getConfig does nothing.
        if (config == null || f == null) {
            return;
        }

        try {
            getConfig().save(f);
        } catch (IOException ex) {
            plugin.getLogger().log(Level.SEVERE, "Could not save config to " + f, ex);
        }
    }

    public void saveDefaultConfig() {
        if (f == null) {
            f = new File(plugin.getDataFolder() + File.separator + "ChannelData", "channeldata.yml");
        }
        if (!f.exists()) {
            try {
                dataFolder = new File(plugin.getDataFolder() + File.separator + "ChannelData");
                dataFolder.mkdirs();
                FileUtils.copyInputStreamToFile(plugin.getResource("channeldata.yml"), new File(plugin.getDataFolder() + File.separator + "ChannelData" + File.separator + "channeldata.yml"));
                // If config was already loaded, getConfig returns that cached copy rather than
                // rereading the file just copied.
                config = getConfig();
                config.createSection("Channels");
                // Staff is first set to a plain string and then given Members and Messages
                // sub-keys, which replaces the string with a section. Both sub-keys hold a single
                // space.
                config.set("Channels.Staff", "Staff");
                config.set("Channels.Staff.Members", " ");
                config.set("Channels.Staff.Messages", " ");
                saveConfig();
                plugin.getLogger().info("ChannelData.yml created!");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
