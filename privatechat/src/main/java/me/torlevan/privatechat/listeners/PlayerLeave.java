package me.torlevan.privatechat.listeners;

import me.torlevan.privatechat.Main;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Ends the call of a player who quits, so the partner is not left in it.
 */
public class PlayerLeave implements Listener {

    private Main plugin;
    private Main main;

    public PlayerLeave(Main plugin, Main main) {
        this.plugin = plugin;
        this.main = main;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
        // Only a player still recorded in a call is passed on; this is the same cleanup PlayerJoin
        // runs.
        if (main.getPhoneData().isInCall(e.getPlayer())) {
            main.getPhoneData().removeMembersOfCall(e.getPlayer());
        }
    }
}
