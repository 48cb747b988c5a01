package me.torlevan.privatechat;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * The stand-in server with the plugin loaded from target/classes, as its console loads the jar;
 * tests act as players through it.
 */
public class PluginServer {

    public final File root;
    public final Server server;
    public final Main plugin;

    public PluginServer() throws Exception {
        this(Files.createTempDirectory("privatechat").toFile());
    }

    /** A start in the given folder: a second start finds the files of the first. */
    public PluginServer(File root) throws Exception {
        this.root = root;
        // Console output is dropped; tests read what each player received instead.
        server = new Server(root, (name, line) -> { });
        // The cast needs the parent-first loader: Main here must be the same class the plugin was
        // created from.
        plugin = (Main) server.load(new File("target/classes"));
    }

    public Player join(String name) {
        return server.join(name);
    }

    public Player op(String name) {
        Player player = server.join(name);
        player.setOp(true);
        return player;
    }

    /** The owner creates the channel and each member joins it by invitation. */
    public void channel(String channel, Player owner, Player... members) {
        owner.addPermission("channel.create");
        type(owner, "/channel create " + channel);
        for (Player member : members) {
            member.addPermission("channel.join");
            type(owner, "/channel invite " + member.getName() + " " + channel);
            type(member, "/channel join " + channel);
        }
    }

    /** Types the line as the player and forgets what everyone received before it. */
    public void type(Player player, String line) {
        for (Player online : server.getOnlinePlayers()) {
            online.getReceived().clear();
        }
        server.type(player, line);
    }

    /** Whether the player received a line holding every one of the parts since the last typed line. */
    public static boolean got(Player player, String... parts) {
        for (String line : player.getReceived()) {
            boolean all = true;
            for (String part : parts) {
                // Each part may sit anywhere in the line and in any order; with no parts, any
                // received line counts.
                all &= line.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    public YamlConfiguration file(String path) {
        // Paths are relative to the plugin's data folder, ROOT/plugins/PrivateChat.
        return YamlConfiguration.loadConfiguration(new File(root, "plugins/PrivateChat/" + path));
    }

    public List<String> list(String file, String path) {
        return file(file).getStringList(path);
    }

    public static String id(Player player) {
        return player.getUniqueId().toString();
    }

    public String read(String path) throws IOException {
        // Raw text, so tests can compare a file byte for byte across two starts.
        return new String(Files.readAllBytes(new File(root, "plugins/PrivateChat/" + path).toPath()), "UTF-8");
    }
}
