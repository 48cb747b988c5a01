/*
 * Stops players from swapping or taking items on invisible armor stands by cancelling the
 * manipulate event.
 */
package me.torlevan.privatechat.listeners;

import me.torlevan.privatechat.Main;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;

public class ArmorStandInteract implements Listener {
	
    private Main main;
    private Main plugin;
    
    public  ArmorStandInteract(Main main, Main plugin) {
		this.main = main;
		this.plugin = plugin;
        // Constructing an instance registers it with the plugin, so no separate registration call
        // is needed.
        Bukkit.getPluginManager().registerEvents(this,plugin);
	}
    
	@EventHandler
	public void onArmorStandInteract(PlayerArmorStandManipulateEvent e) {
		
        // Visible stands keep the event's existing outcome.
        if (!e.getRightClicked().isVisible()) {
        	e.setCancelled(true);
        }
	}
}
