// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit.conversations;

/**
 * Stand-in for one step of a conversation: its text is shown, and the player's answer gives the
 * next step, or null to end.
 */
public interface Prompt {

    String getPromptText(ConversationContext context);

    Prompt acceptInput(ConversationContext context, String input);
}
