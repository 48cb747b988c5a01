// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

/**
 * Stand-in for one block of the world, read from and written to the world's block map.
 */
public class Block {

    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return world.typeAt(x, y, z);
    }

    public void setType(Material type) {
        // Only stores the type; Bukkit also applies physics.
        world.setTypeAt(x, y, z, type);
    }
}
