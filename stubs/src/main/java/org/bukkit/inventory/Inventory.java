// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit.inventory;

import java.util.Arrays;

/**
 * Stand-in for a menu: a title and a fixed number of slots, each empty (null) or holding an item.
 */
public class Inventory {

    private final String title;
    private final ItemStack[] contents;

    public Inventory(int size, String title) {
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return contents.length;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setContents(ItemStack[] items) {
        Arrays.fill(contents, null);
        // Longer arrays are cut here; Spigot throws instead.
        System.arraycopy(items, 0, contents, 0, Math.min(items.length, contents.length));
    }

    public void clear() {
        Arrays.fill(contents, null);
    }
}
