// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit.entity;

import org.bukkit.ChatColor;
import org.bukkit.Location;

/**
 * Stand-in for an armor stand entity: where it stands, whether it shows, and its name.
 */
public class ArmorStand {

    private final int number;
    private final Location location;
    private boolean visible = true;
    private boolean gravity = true;
    private String customName;
    private boolean customNameVisible;

    public ArmorStand(int number, Location location) {
        this.number = number;
        this.location = location;
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean hasGravity() {
        return gravity;
    }

    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean customNameVisible) {
        this.customNameVisible = customNameVisible;
    }

    @Override
    public String toString() {
        return "armor stand " + number + " at " + location + " name '" + ChatColor.stripColor(customName) + "'"
                + (customNameVisible ? " shown" : "") + (visible ? " visible" : " invisible")
                + (gravity ? "" : " without gravity");
    }
}
