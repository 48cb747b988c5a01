/*
 * Keeps player records in a YAML file at PlayerData/playerdata.yml inside the plugin's data
 * folder. getConfig loads it on first use, and reloadCustomConfig layers the bundled
 * playerdata.yml resource on top as defaults. saveDefaultConfig runs only when the file is
 * missing: it creates the folder, copies the bundled resource, adds an empty "Players" section and
 * saves. saveConfig writes the in-memory configuration back to the same file.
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

public class PlayerData {
    
    private Main plugin;
    private FileConfiguration config;
    private File dataFile = null, dataFolder;

    public PlayerData(Main plugin) {
        this.plugin = plugin;
        dataFile = new File(plugin.getDataFolder() + File.separator + "PlayerData" + File.separator, "playerdata.yml");
    }
    
    public void reloadCustomConfig() {
        if (dataFile == null) {
            dataFile = new File(plugin.getDataFolder() + File.separator + "PlayerData", "playerdata.yml");
        }
        // A fresh configuration object replaces the old one, so changes made in memory but not yet
        // saved are dropped on reload.
        config = YamlConfiguration.loadConfiguration(dataFile);

        try {
            Reader defConfigStream = new InputStreamReader(plugin.getResource("playerdata.yml"), "UTF8");
            if (defConfigStream != null) {
                YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
                // With these defaults set, a read of a key the file lacks falls back to the
                // bundled resource's value.
                config.setDefaults(defConfig);
                defConfigStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            this.reloadCustomConfig();
        }
        return config;
    }

    public void saveConfig() {
        // Nothing has been loaded yet, so there is nothing to write and the file is left as it is.
        if (config == null || dataFile == null) {
            return;
        }
        try {
            getConfig().save(dataFile);
        } catch (IOException ex) {
            plugin.getLogger().log(Level.SEVERE, "Could not save config to " + dataFile, ex);
        }
    }   
    
    public void saveDefaultConfig() {
        // Runs only for a missing file, so existing player data is never overwritten here.
        if (!dataFile.exists()) {
            try {
                dataFolder = new File(plugin.getDataFolder() + File.separator + "PlayerData");
                dataFolder.mkdirs();
                FileUtils.copyInputStreamToFile(plugin.getResource("playerdata.yml"), new File(plugin.getDataFolder() + File.separator + "PlayerData" + File.separator + "playerdata.yml"));
                // If nothing has loaded config yet, this reads the file just copied; if something
                // already has, the object already in memory is kept.
                config = getConfig();
                config.createSection("Players");
                saveConfig();
                plugin.getLogger().info("PlayerData.yml created!");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
}
