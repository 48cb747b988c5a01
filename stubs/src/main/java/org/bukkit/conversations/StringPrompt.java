// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit.conversations;

/**
 * Stand-in for a prompt that takes the typed line as it is.
 */
public abstract class StringPrompt implements Prompt {
}
