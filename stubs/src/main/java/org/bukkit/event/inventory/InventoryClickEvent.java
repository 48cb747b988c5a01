// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for a click on a slot of the menu a player has open.
 */
public class InventoryClickEvent extends Event {

    private final Inventory inventory;
    private final int slot;
    private final ItemStack current;
    private final Player who;

    public InventoryClickEvent(Inventory inventory, int slot, ItemStack current, Player who) {
        this.inventory = inventory;
        this.slot = slot;
        this.current = current;
        this.who = who;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int getSlot() {
        return slot;
    }

    /** The item in the clicked slot, or null for an empty one. */
    public ItemStack getCurrentItem() {
        return current;
    }

    public Player getWhoClicked() {
        return who;
    }
}
