/*
 * Plugin entry point that builds the plugin's data layer and registers its commands and listeners.
 * On enable it creates three file-backed stores (player, channel and phone) and writes their
 * default files. It then wraps each store in a database object and constructs every command and
 * listener object, passing the plugin itself. Commands reach the databases later, while handling
 * input, through the three getters. The command classes shown register themselves as executors in
 * their constructors, so no reference to them is kept here.
 */
package me.torlevan.privatechat;

import me.torlevan.privatechat.commands.CCommand;
import me.torlevan.privatechat.commands.CallPlayer;
import me.torlevan.privatechat.commands.ChannelCommand;
import me.torlevan.privatechat.commands.Status;
import me.torlevan.privatechat.file.ChannelData;
import me.torlevan.privatechat.file.ChannelDatabase;
import me.torlevan.privatechat.file.PhoneData;
import me.torlevan.privatechat.file.PhoneDatabase;
import me.torlevan.privatechat.file.PlayerData;
import me.torlevan.privatechat.file.PlayerDatabase;
import me.torlevan.privatechat.listeners.ArmorStandInteract;
import me.torlevan.privatechat.listeners.AsyncPlayerChat;
import me.torlevan.privatechat.listeners.InventoryClickListener;
import me.torlevan.privatechat.listeners.PlayerJoin;
import me.torlevan.privatechat.listeners.PlayerLeave;
import me.torlevan.privatechat.placeholders.PlaceHolders;
import me.torlevan.privatechat.ui.MessageEditorUi;
import me.torlevan.privatechat.ui.MessageUi;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	/**
	 * Resolved when the plugin object is constructed, before onEnable runs.
	 */
	public PluginManager pm = getServer().getPluginManager();
	private PlayerData data;
	private ChannelData channeldata;
	private PlayerDatabase playerDatabase;
	private ChannelDatabase channelDatabase;
	private PhoneData phonedata;
	private PhoneDatabase phoneDatabase;
	/**
	 * Also created at construction time rather than in onEnable, with the plugin passed for both
	 * arguments.
	 */
	public PlaceHolders holder = new PlaceHolders(this,this);
	
	@Override
	public void onEnable()
	{
		data = new PlayerData(this);
		channeldata = new ChannelData(this);
		phonedata = new PhoneData(this);
		// Each store's default file is written before the database wrappers below are built on top
		// of it.
		data.saveDefaultConfig();
		channeldata.saveDefaultConfig();
		phonedata.saveDefaultConfig();
		// Only the player database also receives the plugin, passed twice like the other
		// constructors here.
		playerDatabase = new PlayerDatabase(data,this,this);
		channelDatabase = new ChannelDatabase(channeldata,this);
		phoneDatabase = new PhoneDatabase(phonedata,this);
		// These objects are not stored; each command shown stays reachable only through its
		// executor registration.
		new ChannelCommand(this,this);
		new CCommand(this,this);
		new CallPlayer(this,this);
		new Status(this,this);
		// Both UIs are set up through static calls before the inventory click listener is created.
		MessageUi.initialize();
		MessageEditorUi.initialize();
		new InventoryClickListener(this,this);
		new AsyncPlayerChat(this,this);
		new ArmorStandInteract(this,this);
		new PlayerJoin(this,this);
		new PlayerLeave(this,this);
		// Writes the plugin's own config, which the commands read for message prefixes, message
		// templates and sound names.
		saveDefaultConfig();
	}
	
	/**
	 * Nothing is written or cancelled on shutdown.
	 */
	@Override
	public void onDisable()
	{
		
	}
	
	/**
	 * Each getter returns null until onEnable has assigned its field.
	 */
	public PlayerDatabase getPlayerData()
	{
		return playerDatabase;
	}
	
	public ChannelDatabase getChannelData()
	{
		return channelDatabase;
	}
	
	public PhoneDatabase getPhoneData()
	{
		return phoneDatabase;
	}
}
