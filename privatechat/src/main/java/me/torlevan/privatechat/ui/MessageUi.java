/*
 * Builds a 45-slot menu listing one channel's stored messages as items, with an exit item in slot
 * 36. Clicking a player head opens MessageEditorUi with that head and the menu's channel. Items
 * are placed in the shared static inv, which initialize must create, then copied into a fresh
 * titled inventory. That copy is recorded in channels, so a click can be traced back to its
 * channel.
 */
package me.torlevan.privatechat.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import me.torlevan.privatechat.Main;
import me.torlevan.privatechat.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MessageUi {
	public static Inventory inv;
	public static String inventory_name;
	public static int size = 45;
	private Main main;
	private Main plugin;
	private String channel;
	/**
	 * The channel of each menu built, held while the menu is in use, so that a click hands the
	 * editor the channel of the clicked menu.
	 */
	public static Map<Inventory, String> channels = new WeakHashMap<>();
	
	public MessageUi(Main main, Main plugin, String channel) {
		this.main = main;
		this.plugin = plugin;
		this.channel = channel;
	}
	
	public static void initialize() {
		inv = Bukkit.createInventory(null, size);
	}
	
	@SuppressWarnings("deprecation")
	public Inventory GUI() {
		inv.clear();
		inventory_name = Utils.chat(plugin.getConfig().getString("gui_title_color") + channel); 
		Inventory toReturn = Bukkit.createInventory(null, size, inventory_name);
		// Each stored entry is a UUID string, a space, then the text. For an entry ending in "
		// hello there", mess is "hello there". An entry must contain a space, or substring throws.
		if(main.getChannelData().getMessages(channel)!=null) {
			List<String> messages = main.getChannelData().getMessages(channel);
			int i = 0;
			for(String message : messages) {
				int x = message.indexOf(" ");
				String uuid = message.substring(0,x);
				String display = Bukkit.getOfflinePlayer(UUID.fromString(uuid)).getName();
				String mess = message.substring(x+1);
				// Entries take slots 0, 1, 2 and so on in list order. The exit item placed
				// afterwards takes slot 36.
				Utils.createItem(inv, main.getPlayerData().returnPosition(Bukkit.getOfflinePlayer(UUID.fromString(uuid)), channel) + plugin.getConfig().getString("player_head_name_color") + display, i, uuid, plugin.getConfig().getString("player_head_message_color") + mess);
				i++;
			}
		}
		List<String> lore = new ArrayList<>();
		lore.add(Utils.chat("&2Clicking this will &4exit &2the channel messages!"));
		ItemStack item = new ItemStack(Material.RED_CONCRETE);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(Utils.chat("&4EXIT"));
		meta.setLore(lore);
		item.setItemMeta(meta);
		inv.setItem(36, item);
		toReturn.setContents(inv.getContents());
		channels.put(toReturn, channel);
		return toReturn;
	}
	
	public static void clicked(Player p, int slot, ItemStack clicked, Inventory inv, Main main, Main plugin) {
		String channel = channels.get(inv);
		// The slot check and the head check are separate, so one click can trigger both.
		if(slot==36) {
			p.closeInventory();
		}
		// The clicked head becomes slot 0 of the editor, which reads the author and the message
		// text from it.
		if(clicked.getType() == Material.PLAYER_HEAD) {
			MessageEditorUi ui = new MessageEditorUi(main, plugin, channel);
			p.closeInventory();
			p.openInventory(ui.GUI(clicked));
		}
	}
}
