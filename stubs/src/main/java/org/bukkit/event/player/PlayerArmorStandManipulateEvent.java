// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Stand-in for a player manipulating an armor stand; it is done unless cancelled.
 */
public class PlayerArmorStandManipulateEvent extends Event {

    private final Player player;
    private final ArmorStand stand;

    public PlayerArmorStandManipulateEvent(Player player, ArmorStand stand) {
        this.player = player;
        this.stand = stand;
    }

    public Player getPlayer() {
        return player;
    }

    public ArmorStand getRightClicked() {
        return stand;
    }
}
