// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit.conversations;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the builder of conversations.
 */
public class ConversationFactory {

    private Prompt firstPrompt;
    private boolean localEcho = true;

    /**
     * The plugin is dropped; Bukkit's context keeps it.
     */
    public ConversationFactory(JavaPlugin plugin) {
    }

    public ConversationFactory withFirstPrompt(Prompt prompt) {
        firstPrompt = prompt;
        return this;
    }

    public ConversationFactory withLocalEcho(boolean echo) {
        localEcho = echo;
        return this;
    }

    public Conversation buildConversation(Player forWhom) {
        return new Conversation(forWhom, firstPrompt, localEcho);
    }
}
