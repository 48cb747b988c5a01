package org.bukkit.conversations;

/**
 * Stand-in for a prompt that takes the typed line as it is.
 */
public abstract class StringPrompt implements Prompt {
}
