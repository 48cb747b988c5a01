// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package org.bukkit.conversations;

import org.bukkit.entity.Player;

/**
 * Stand-in for what a prompt is told of its conversation: whom it talks with.
 */
public class ConversationContext {

    private final Player forWhom;

    public ConversationContext(Player forWhom) {
        this.forWhom = forWhom;
    }

    public Player getForWhom() {
        return forWhom;
    }
}
