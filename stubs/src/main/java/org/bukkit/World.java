// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.ArmorStand;

/**
 * Stand-in for the server's one world: every block is air unless the host placed one, and spawned
 * armor stands are kept in spawn order.
 */
public class World {

    private final String name;
    private final Map<String, Material> blocks = new HashMap<>();
    private final List<ArmorStand> armorStands = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(Location loc) {
        return new Block(this, (int) Math.floor(loc.getX()), (int) Math.floor(loc.getY()), (int) Math.floor(loc.getZ()));
    }

    public Material typeAt(int x, int y, int z) {
        return blocks.getOrDefault(x + "," + y + "," + z, Material.AIR);
    }

    public void setTypeAt(int x, int y, int z, Material type) {
        blocks.put(x + "," + y + "," + z, type);
    }

    /** Only armor stands are spawned in the stand-in world. */
    public <T> T spawn(Location loc, Class<T> type) {
        ArmorStand stand = new ArmorStand(armorStands.size() + 1, loc.clone());
        armorStands.add(stand);
        // Any other type fails this cast; Spigot spawns the requested kind.
        return type.cast(stand);
    }

    public List<ArmorStand> getArmorStands() {
        return armorStands;
    }
}
