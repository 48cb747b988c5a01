// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.conversations.Conversation;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for a player of the stand-in server. All that the player receives (chat with colour
 * codes stripped and hover text after it, action bars, sounds, menus) is kept in order as lines.
 */
public abstract class Player implements CommandSender, OfflinePlayer {

    private final Server server;
    private final String name;
    private final UUID id;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> received = new ArrayList<>();
    private boolean op;
    private Location location;
    private Inventory openInventory;
    private Conversation conversation;

    protected Player(Server server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.id = Server.offlineId(name);
        this.location = location;
    }

    /** One thing the player receives: kept, and shown by the server. */
    public void receive(String line) {
        received.add(line);
        server.show(name, line);
    }

    public List<String> getReceived() {
        return received;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Always the login name in this stub; in Bukkit, setDisplayName can change it.
     */
    public String getDisplayName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public void sendMessage(String message) {
        receive(ChatColor.stripColor(message));
    }

    public void sendRawMessage(String message) {
        sendMessage(message);
    }

    /** Held when an operator or granted. */
    @Override
    public boolean hasPermission(String node) {
        // An operator holds every node here; in Bukkit, an operator lacks registered nodes whose
        // default is false.
        return op || permissions.contains(node);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        // Location, volume and pitch are ignored here; Bukkit plays the sound with them.
        receive("sound: " + sound);
    }

    public Location getLocation() {
        return location.clone();
    }

    public void teleport(Location to) {
        // No PlayerTeleportEvent is fired here, unlike Bukkit.
        location = to.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public GameMode getGameMode() {
        // Fixed here; Bukkit gives the player's current mode.
        return GameMode.SURVIVAL;
    }

    public long getPlayerTime() {
        return server.getScheduler().getCurrentTick() % 24000;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        receive("menu opened: " + ChatColor.stripColor(inventory.getTitle()));
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                String label = meta.getDisplayName() == null ? item.getType().name() : meta.getDisplayName();
                receive("  slot " + slot + ": " + ChatColor.stripColor(label)
                        + (meta.getLore() == null ? "" : " - " + ChatColor.stripColor(String.join(" / ", meta.getLore()))));
            }
        }
    }

    public void closeInventory() {
        if (openInventory != null) {
            openInventory = null;
            receive("menu closed");
        }
    }

    public Inventory getOpenInventory() {
        // Null when no menu is open in this stub; Bukkit never gives null.
        return openInventory;
    }

    public void beginConversation(Conversation started) {
        conversation = started;
    }

    public void endConversation() {
        conversation = null;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    /** Chat made of components: the plain text, then the text of each hover. */
    public class Spigot {

        public void sendMessage(BaseComponent component) {
            StringBuilder line = new StringBuilder(ChatColor.stripColor(component.toPlainText()));
            appendHovers(component, line);
            receive(line.toString());
        }

        @SuppressWarnings("deprecation")
        private void appendHovers(BaseComponent component, StringBuilder line) {
            if (component.getHoverEvent() != null) {
                String hover = ChatColor.stripColor(BaseComponent.toPlainText(component.getHoverEvent().getValue()));
                line.append(" [hover: ").append(hover.replace("\n", "/")).append("]");
            }
            if (component.getExtra() != null) {
                for (BaseComponent extra : component.getExtra()) {
                    appendHovers(extra, line);
                }
            }
        }
    }
}
