package me.torlevan.privatechat.listeners;

import me.torlevan.privatechat.Main;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Ends a call still recorded for a joining player: the server stopped during it, and a disabled
 * plugin sees no quit.
 */
public class PlayerJoin implements Listener {

    private Main plugin;
    private Main main;

    public PlayerJoin(Main plugin, Main main) {
        this.plugin = plugin;
        this.main = main;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        // Players with no recorded call join without the phone data being touched.
        if (main.getPhoneData().isInCall(e.getPlayer())) {
            main.getPhoneData().removeMembersOfCall(e.getPlayer());
        }
    }
}
