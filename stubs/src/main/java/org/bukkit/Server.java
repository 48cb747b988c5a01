// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;

import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_13_R2.entity.CraftPlayer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * A plain stand-in for the Spigot 1.13.2 server: one world, players acted by the console or a
 * test, and the plugins it loads from a jar or a classes folder, with their data under
 * ROOT/plugins/NAME/.
 */
public class Server {

    private final File root;
    private final BiConsumer<String, String> output;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final World world = new World("world");
    private final Map<String, CraftPlayer> known = new LinkedHashMap<>();
    private final List<Player> online = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    /** output gets each line a player receives, with the player's name. */
    public Server(File root, BiConsumer<String, String> output) {
        this.root = root;
        this.output = output;
        Bukkit.setServer(this);
    }

    /** Offline-mode ids, made from the name. */
    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads plugin.yml, creates the main class (parent-first, so that the caller and the plugin
     * share classes) and enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File jarOrFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jarOrFolder.toURI().toURL()}, getClass().getClassLoader());
        URL descriptionUrl = loader.findResource("plugin.yml");
        if (descriptionUrl == null) {
            throw new IllegalArgumentException("No plugin.yml in " + jarOrFolder);
        }
        Map<String, Object> description;
        try (InputStream in = descriptionUrl.openStream()) {
            description = (Map<String, Object>) new Yaml().load(in);
        }
        String name = String.valueOf(description.get("name"));
        Map<String, PluginCommand> commands = new LinkedHashMap<>();
        Object declared = description.get("commands");
        if (declared instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) declared).entrySet()) {
                Object usage = entry.getValue() instanceof Map ? ((Map<String, Object>) entry.getValue()).get("usage") : null;
                commands.put(entry.getKey().toLowerCase(), new PluginCommand(usage == null ? null : usage.toString()));
            }
        }
        Class<?> main = Class.forName(String.valueOf(description.get("main")), true, loader);
        JavaPlugin plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        plugin.init(name, new File(new File(root, "plugins"), name), loader, commands);
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    public void disable() {
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
        plugins.clear();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public World getWorld() {
        return world;
    }

    public Collection<Player> getOnlinePlayers() {
        // A copy; Bukkit gives a read-only view that follows joins and quits.
        return new ArrayList<>(online);
    }

    /** An online player by name, ignoring case. */
    public Player getPlayer(String name) {
        // Bukkit's getPlayer also matches a unique name prefix; this loop takes only whole names.
        for (Player player : online) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public Player getPlayer(UUID id) {
        for (Player player : online) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    /** The online player, else one with the last known name (null when never seen). */
    public OfflinePlayer getOfflinePlayer(UUID id) {
        Player player = getPlayer(id);
        if (player != null) {
            return player;
        }
        String name = null;
        for (CraftPlayer seen : known.values()) {
            if (seen.getUniqueId().equals(id)) {
                name = seen.getName();
            }
        }
        final String lastName = name;
        return new OfflinePlayer() {
            @Override
            public UUID getUniqueId() {
                return id;
            }

            @Override
            public String getName() {
                return lastName;
            }
        };
    }

    /** The player of that name, known from before or new, online or not. */
    public CraftPlayer player(String name) {
        return known.computeIfAbsent(name.toLowerCase(), key -> new CraftPlayer(this, name, new Location(world, 0.5, 64, 0.5, 0, 0)));
    }

    public CraftPlayer join(String name) {
        CraftPlayer player = player(name);
        if (!online.contains(player)) {
            online.add(player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        }
        return player;
    }

    public void quit(String name) {
        Player player = getPlayer(name);
        if (player != null) {
            player.closeInventory();
            player.endConversation();
            pluginManager.callEvent(new PlayerQuitEvent(player));
            online.remove(player);
        }
    }

    /**
     * A line typed by a player: a command after '/', else the answer to an open conversation,
     * else chat.
     */
    public void type(Player player, String line) {
        if (line.startsWith("/")) {
            String[] words = line.substring(1).split(" ");
            String label = words[0].toLowerCase();
            for (JavaPlugin plugin : plugins) {
                PluginCommand command = plugin.getCommands().get(label);
                if (command != null) {
                    command.execute(player, label, Arrays.copyOfRange(words, 1, words.length));
                    return;
                }
            }
            player.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (player.getConversation() != null) {
            player.getConversation().acceptInput(line);
        } else {
            // The event runs on the calling thread; the server fires it asynchronously for chat.
            AsyncPlayerChatEvent chat = pluginManager.callEvent(new AsyncPlayerChatEvent(player, line, new LinkedHashSet<>(online)));
            if (!chat.isCancelled()) {
                for (Player recipient : chat.getRecipients()) {
                    // The typed line goes out in a fixed form, so a format or message set on the
                    // event is ignored, unlike the server.
                    recipient.sendMessage("<" + player.getDisplayName() + "> " + line);
                }
            }
        }
    }

    /** A click on a slot of the player's open menu; false when no menu is open. */
    public boolean click(Player player, int slot) {
        Inventory inventory = player.getOpenInventory();
        if (inventory == null || slot < 0 || slot >= inventory.getSize()) {
            return false;
        }
        pluginManager.callEvent(new InventoryClickEvent(inventory, slot, inventory.getItem(slot), player));
        return true;
    }

    /** The player manipulates armor stand number (from 1); true when it was done. */
    public boolean touch(Player player, int number) {
        ArmorStand stand = world.getArmorStands().get(number - 1);
        return !pluginManager.callEvent(new PlayerArmorStandManipulateEvent(player, stand)).isCancelled();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    public void show(String name, String line) {
        output.accept(name, line);
    }
}
