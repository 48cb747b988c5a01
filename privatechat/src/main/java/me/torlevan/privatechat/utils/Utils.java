package me.torlevan.privatechat.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Shared helpers: colour codes written with '&' and the player heads of the message menu.
 */
public class Utils {

    /**
     * Turns '&' colour codes into the server's codes, so "&4EXIT" shows "EXIT" in dark red.
     */
    public static String chat(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    /**
     * Puts at the slot a head owned by the player with that uuid, named by name, with lore as its
     * only lore line; MessageEditorUi reads the owner and lore line 0 back.
     */
    public static void createItem(Inventory inv, String name, int slot, String uuid, String lore) {
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        // UUID.fromString throws IllegalArgumentException when uuid is not in UUID form.
        meta.setOwningPlayer(Bukkit.getOfflinePlayer(UUID.fromString(uuid)));
        // The name and lore are translated here, so callers may pass raw '&' codes from the
        // config.
        meta.setDisplayName(chat(name));
        List<String> lines = new ArrayList<>();
        lines.add(chat(lore));
        meta.setLore(lines);
        item.setItemMeta(meta);
        inv.setItem(slot, item);
    }
}
