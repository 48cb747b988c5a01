// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit.command;

/**
 * Stand-in for whoever types a command; players are the only senders here.
 */
public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String node);
}
