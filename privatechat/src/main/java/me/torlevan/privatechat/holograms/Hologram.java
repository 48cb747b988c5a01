/*
 * Spawns floating text: createHologram places an armor stand at the location, hides its body,
 * turns off gravity so it stays where it spawned, and shows its name with '&' colour codes
 * translated. Each call adds a new stand.
 */
package me.torlevan.privatechat.holograms;

import me.torlevan.privatechat.Main;
import me.torlevan.privatechat.utils.Utils;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;

/**
 * Floating text: an invisible armor stand without gravity whose name is always shown.
 */
public class Hologram {

    private Main main;
    private Main plugin;

    public Hologram(Main main, Main plugin) {
        this.main = main;
        this.plugin = plugin;
    }

    public void createHologram(Location loc, String text) {
        ArmorStand stand = loc.getWorld().spawn(loc, ArmorStand.class);
        stand.setVisible(false);
        stand.setGravity(false);
        stand.setCustomName(Utils.chat(text));
        stand.setCustomNameVisible(true);
    }
}
