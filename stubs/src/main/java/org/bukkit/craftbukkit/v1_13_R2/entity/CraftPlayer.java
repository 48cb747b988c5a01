// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit.craftbukkit.v1_13_R2.entity;

import net.minecraft.server.v1_13_R2.EntityPlayer;
import net.minecraft.server.v1_13_R2.PlayerConnection;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.entity.Player;

/**
 * Stand-in for the server's own player class; every player of the stand-in server is one.
 */
public class CraftPlayer extends Player {

    private final EntityPlayer handle;

    public CraftPlayer(Server server, String name, Location location) {
        super(server, name, location);
        handle = new EntityPlayer(new PlayerConnection(this));
    }

    public EntityPlayer getHandle() {
        return handle;
    }
}
