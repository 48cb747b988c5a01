package org.bukkit.command;

/**
 * Stand-in for a command handler: returns false to have the command's usage shown.
 */
public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
