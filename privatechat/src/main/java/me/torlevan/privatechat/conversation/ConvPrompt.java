package me.torlevan.privatechat.conversation;

import me.torlevan.privatechat.Main;
import me.torlevan.privatechat.utils.Utils;

import org.bukkit.conversations.ConversationContext;
import org.bukkit.conversations.Prompt;
import org.bukkit.conversations.StringPrompt;
import org.bukkit.OfflinePlayer;

/**
 * Conversation step that replaces one stored channel message with the text the player types.
 */
public class ConvPrompt extends StringPrompt {

    private Main main;
    private String channel;
    private String message;
    private OfflinePlayer p;

    /**
     * message is the exact stored message text. It must match what follows the UUID in the stored
     * entry for the removal to find it.
     */
    public ConvPrompt(Main main, String channel, String message, OfflinePlayer p) {
        this.main = main;
        this.channel = channel;
        this.message = message;
        this.p = p;
    }

    @Override
    public Prompt acceptInput(ConversationContext con, String answer) {
        con.getForWhom().sendRawMessage(Utils.chat("&2Message &6edited!"));
        // Remove runs before add, so the edited text goes to the end of the list rather than
        // keeping its old position. A non-matching message leaves the old entry and still adds the
        // new one.
        main.getChannelData().removeMessage(p.getUniqueId().toString(), message, channel);
        main.getChannelData().addMessage(answer, p, channel);
        // Returning null ends the conversation after one answer.
        return null;
    }

    @Override
    public String getPromptText(ConversationContext context) {
        return Utils.chat("&2Please &4enter &2the new &6message!");
    }
}
