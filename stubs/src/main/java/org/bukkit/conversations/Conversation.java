// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit.conversations;

import org.bukkit.entity.Player;

/**
 * Stand-in for a conversation: while it lasts, the player's typed lines go to its prompt instead
 * of the chat.
 */
public class Conversation {

    private final Player forWhom;
    private final ConversationContext context;
    private final boolean localEcho;
    private Prompt prompt;

    public Conversation(Player forWhom, Prompt firstPrompt, boolean localEcho) {
        this.forWhom = forWhom;
        this.context = new ConversationContext(forWhom);
        this.prompt = firstPrompt;
        this.localEcho = localEcho;
    }

    public void begin() {
        forWhom.beginConversation(this);
        forWhom.sendRawMessage(prompt.getPromptText(context));
    }

    public void acceptInput(String input) {
        if (localEcho) {
            forWhom.sendRawMessage(input);
        }
        prompt = prompt.acceptInput(context, input);
        if (prompt == null) {
            forWhom.endConversation();
        } else {
            forWhom.sendRawMessage(prompt.getPromptText(context));
        }
    }
}
