// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.entity.Player;

/**
 * The stand-in server's console: loads the plugin jar given as argument, then reads lines until
 * end of input and prints all that players receive, each line prefixed with the player's name.
 *
 * join NAME | quit NAME | op NAME | perm NAME NODE | NAME: TEXT | NAME click SLOT |
 * NAME touch N | wait TICKS
 */
public final class Console {

    private Console() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar <server jar> <plugin jar>");
            System.exit(2);
        }
        Server server = new Server(new File("."), (name, line) -> System.out.println("[" + name + "] " + line));
        server.load(new File(args[0]));
        System.out.println("[server] " + args[0] + " enabled");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int standsShown = 0;
        String line;
        while ((line = in.readLine()) != null) {
            try {
                run(server, line.trim());
            } catch (RuntimeException e) {
                System.out.println("[server] error: " + e);
                e.printStackTrace(System.out);
            }
            while (standsShown < server.getWorld().getArmorStands().size()) {
                System.out.println("[server] " + server.getWorld().getArmorStands().get(standsShown++));
            }
        }
        server.disable();
    }

    private static void run(Server server, String line) {
        String[] words = line.split("\\s+");
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        if (words[0].endsWith(":")) {
            Player player = online(server, words[0].substring(0, words[0].length() - 1));
            if (player != null) {
                server.type(player, line.substring(words[0].length()).trim());
            }
        } else if (words.length == 2 && words[0].equals("join")) {
            server.join(words[1]);
            System.out.println("[server] " + words[1] + " joined");
        } else if (words.length == 2 && words[0].equals("quit")) {
            server.quit(words[1]);
            System.out.println("[server] " + words[1] + " left");
        } else if (words.length == 2 && words[0].equals("op")) {
            server.player(words[1]).setOp(true);
        } else if (words.length == 3 && words[0].equals("perm")) {
            server.player(words[1]).addPermission(words[2]);
        } else if (words.length == 2 && words[0].equals("wait")) {
            server.tick(Integer.parseInt(words[1]));
        } else if (words.length == 3 && words[1].equals("click")) {
            Player player = online(server, words[0]);
            if (player != null && !server.click(player, Integer.parseInt(words[2]))) {
                System.out.println("[server] " + words[0] + " has no menu open with that slot");
            }
        } else if (words.length == 3 && words[1].equals("touch")) {
            Player player = online(server, words[0]);
            int number = Integer.parseInt(words[2]);
            if (number < 1 || number > server.getWorld().getArmorStands().size()) {
                System.out.println("[server] there is no armor stand " + number);
            } else if (player != null) {
                boolean done = server.touch(player, number);
                System.out.println("[server] armor stand " + words[2] + (done ? " manipulated" : " not manipulated: cancelled"));
            }
        } else {
            System.out.println("[server] unknown line; use join, quit, op, perm, NAME: TEXT, NAME click SLOT, NAME touch N, wait TICKS");
        }
    }

    private static Player online(Server server, String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            System.out.println("[server] " + name + " is not online");
        }
        return player;
    }
}
