/*
 * Loads and saves phonedata.yml in the PlayerData subfolder of the plugin's data folder and keeps
 * one FileConfiguration, loaded on first use, with the bundled resource of the same name as
 * defaults. The file path is set in the constructor, and saveDefaultConfig creates the file with
 * an empty Phones section when it is missing.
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

public class PhoneData {

    private Main plugin;
    private File file;
    private File f = null;
    private FileConfiguration config = null;

    public PhoneData(Main plugin) {
        this.plugin = plugin;
        // Setting the path here lets saveDefaultConfig call exists() on it without a null check.
        f = new File(plugin.getDataFolder() + File.separator + "PlayerData", "phonedata.yml");
    }

    public void reloadCustomConfig() {
        if (f == null) {
            f = new File(plugin.getDataFolder() + File.separator + "PlayerData", "phonedata.yml");
        }
        config = YamlConfiguration.loadConfiguration(f);

        try {
            Reader defConfigStream = new InputStreamReader(plugin.getResource("phonedata.yml"), "UTF8");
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
        if (config == null || f == null) {
            return;
        }

        try {
            // Every call writes the whole configuration to the file.
            getConfig().save(f);
        } catch (IOException ex) {
            plugin.getLogger().log(Level.SEVERE, "Could not save config to " + f, ex);
        }
    }

    public void saveDefaultConfig() {
        if (!f.exists()) {
            try {
                // FileUtils.copyInputStreamToFile creates missing parent folders, so PlayerData
                // needs no separate mkdirs here.
                FileUtils.copyInputStreamToFile(plugin.getResource("phonedata.yml"), new File(plugin.getDataFolder() + File.separator + "PlayerData" + File.separator + "phonedata.yml"));
                config = getConfig();
                // PhoneDatabase reads the Phones section on every lookup, so it must exist before
                // any number is issued.
                config.createSection("Phones");
                saveConfig();
                plugin.getLogger().info("PhoneData.yml created!");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
