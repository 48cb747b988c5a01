package org.bukkit.command;

/**
 * Stand-in for whoever types a command; players are the only senders here.
 */
public interface CommandSender {

    void sendMessage(String message);

    boolean hasPermission(String node);

    String getName();
}
