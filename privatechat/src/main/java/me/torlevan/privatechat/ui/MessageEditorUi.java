/*
 * Builds a nine-slot editor for one stored channel message and acts on clicks in it. Slot 0 holds
 * the message's head, which clicked reads for the author (the skull's owning player) and the text
 * (its first lore line). Slot 6 starts an edit conversation, slot 7 deletes the message from the
 * channel data, and slot 8 closes the editor. Items are laid out in the shared static inv, which
 * initialize must create first, then copied into a fresh titled inventory. The channels map ties
 * that copy to its channel. inventory_name is rewritten on each build, and the click listener
 * matches editors by that title.
 */
package me.torlevan.privatechat.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import me.torlevan.privatechat.Main;
import me.torlevan.privatechat.conversation.ConvPrompt;
import me.torlevan.privatechat.file.ChannelDatabase;
import me.torlevan.privatechat.file.PlayerDatabase;
import me.torlevan.privatechat.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.conversations.Conversation;
import org.bukkit.conversations.ConversationFactory;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class MessageEditorUi {
	public static Inventory inv;
	public static String inventory_name;
	public static int size = 9;
	/**
	 * This is static but assigned by every constructor, so clicked passes on the value from the
	 * most recently built editor.
	 */
	private static Main main;
	private Main plugin;
	private String channel;
	/**
	 * The channel of each editor built, held while the editor is in use, so that clicked acts on
	 * the channel of the clicked editor.
	 */
	private static Map<Inventory, String> channels = new WeakHashMap<>();
	
	public MessageEditorUi(Main main, Main plugin, String channel) {
		this.main = main;
		this.plugin = plugin;
		this.channel = channel;
	}
	
	public static void initialize() {
		inv = Bukkit.createInventory(null, size);
	}
	
	@SuppressWarnings("null")
	public Inventory GUI(ItemStack head) {
		// The scratch inventory is shared by all builds, so it is cleared before new items are
		// placed. Its contents are copied into toReturn at the end.
		inv.clear();
		inventory_name = Utils.chat(plugin.getConfig().getString("gui_title_color") + "Delete/Edit Message");
		Inventory toReturn = Bukkit.createInventory(null, size, inventory_name);
		inv.setItem(0, head);
		List<String> editlore = new ArrayList<>();
		editlore.add(Utils.chat("&2Clicking this will &6edit &2this channel message!"));
		ItemStack edit = new ItemStack(Material.YELLOW_CONCRETE);
		ItemMeta editm = edit.getItemMeta();
		editm.setDisplayName(Utils.chat("&6Edit"));
		editm.setLore(editlore);
		edit.setItemMeta(editm);
		inv.setItem(6, edit);
		List<String> deletelore = new ArrayList<>();
		deletelore.add(Utils.chat("&2Clicking this will &4delete &2this channel message!"));
		ItemStack delete = new ItemStack(Material.GREEN_CONCRETE);
		ItemMeta deletem = delete.getItemMeta();
		deletem.setDisplayName(Utils.chat("&4Delete"));
		deletem.setLore(deletelore);
		delete.setItemMeta(deletem);
		inv.setItem(7, delete);
		List<String> exitlore = new ArrayList<>();
		exitlore.add(Utils.chat("&2Clicking this will &4do nothing &2to this channel message!"));
		ItemStack exit = new ItemStack(Material.RED_CONCRETE);
		ItemMeta exitm = exit.getItemMeta();
		exitm.setDisplayName(Utils.chat("&4Exit"));
		exitm.setLore(exitlore);
		exit.setItemMeta(exitm);
		inv.setItem(8, exit);
		toReturn.setContents(inv.getContents());
		// A weak map lets an entry go once nothing else refers to the editor inventory.
		channels.put(toReturn, channel);
		return toReturn;
	}
	
	public static void clicked(Player p, int slot, ItemStack clicked, Inventory inv, PlayerDatabase data, ChannelDatabase channelDatabase, Main plugin) {
		String channel = channels.get(inv);
		// Slot 0 must hold an item whose meta is a SkullMeta, or the cast throws before any slot
		// is handled.
		SkullMeta meta = (SkullMeta) inv.getItem(0).getItemMeta();
		OfflinePlayer pl = meta.getOwningPlayer();
		if(slot==6) {
			if(p.hasPermission("messages.admin")) {
				// The stored text is recovered from the head's first lore line with its color
				// codes stripped, and is handed on as the message to replace.
				String message = inv.getItem(0).getItemMeta().getLore().get(0);
				message = ChatColor.stripColor(message);
				ConversationFactory cf = new ConversationFactory(plugin);
				// The prompt is started for the author pl, whose stored entry it replaces.
				Conversation conv = cf.withFirstPrompt(new ConvPrompt(main,channel,message,pl)).withLocalEcho(true).buildConversation(p);
				conv.begin();
				p.closeInventory();
			}
			else {
				// A non-admin may act only on their own message, matched by name, or on one whose
				// author has a strictly lower position value in this channel. For example, 3
				// against 2 is allowed, but 2 against 2 is not. When refused, nothing happens and
				// the editor stays open.
				if(pl.getName().equals(p.getName()) || (data.returnPositionValue(p, channel)>data.returnPositionValue(pl, channel))) {
					String message = inv.getItem(0).getItemMeta().getLore().get(0);
					message = ChatColor.stripColor(message);
					ConversationFactory cf = new ConversationFactory(plugin);
					Conversation conv = cf.withFirstPrompt(new ConvPrompt(main,channel,message,pl)).withLocalEcho(true).buildConversation(p);
					conv.begin();
					p.closeInventory();
				}
			}
		}
		if(slot==7) {
			if(p.hasPermission("messages.admin")) {
				String message = inv.getItem(0).getItemMeta().getLore().get(0);
				message = ChatColor.stripColor(message);
				channelDatabase.removeMessage(pl.getUniqueId().toString(), message, channel);
				// Sound.valueOf needs the configured name to be a Sound constant and throws
				// otherwise. The sound plays at volume 5 and pitch 1.
				p.playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("message_delete_sound")), 5, 1);
				p.sendMessage(Utils.chat(plugin.getConfig().getString("delete_message")));
				p.closeInventory();
			}
			else {
				if(pl.getName().equals(p.getName()) || (data.returnPositionValue(p, channel)>data.returnPositionValue(pl, channel))) {
					String message = inv.getItem(0).getItemMeta().getLore().get(0);
					message = ChatColor.stripColor(message);
					channelDatabase.removeMessage(pl.getUniqueId().toString(), message, channel);
					p.playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("message_delete_sound")), 5, 1);
					p.sendMessage(Utils.chat(plugin.getConfig().getString("delete_message")));
					p.closeInventory();
				}
			}
		}
		// Exit needs no permission and only closes the inventory.
		if(slot==8) {
			p.closeInventory();
		}
	}
}
