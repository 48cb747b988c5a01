package me.torlevan.privatechat.listeners;

import me.torlevan.privatechat.Main;
import me.torlevan.privatechat.ui.MessageEditorUi;
import me.torlevan.privatechat.ui.MessageUi;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Cancels clicks inside the plugin's two menus, the message menus found among those built and the
 * editor by its title, and passes them to the matching handler.
 */
public class InventoryClickListener implements Listener{
	private Main plugin;
	private Main main;
	
	public InventoryClickListener(Main plugin, Main main) {
		this.plugin = plugin;
		this.main = main;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		// A message menu is one that MessageUi built; every editor has the same title.
		String title = e.getInventory().getTitle();
		if(MessageUi.channels.containsKey(e.getInventory())) {
			e.setCancelled(true);
			// Clicks on empty slots are cancelled but not passed on, since both handlers read the
			// clicked item.
			if(e.getCurrentItem()==null) {
				return;
			}
			MessageUi.clicked((Player)e.getWhoClicked(), e.getSlot(), e.getCurrentItem(), e.getInventory(), main, plugin);
		}
		if(title.equals(MessageEditorUi.inventory_name)) {
			e.setCancelled(true);
			if(e.getCurrentItem()==null) {
				return;
			}
			MessageEditorUi.clicked((Player)e.getWhoClicked(), e.getSlot(), e.getCurrentItem(), e.getInventory(),  main.getPlayerData(), main.getChannelData(), plugin);
		}
	}
	

}
