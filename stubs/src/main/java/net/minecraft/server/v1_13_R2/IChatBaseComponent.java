// Part of the stand-in server in stubs/: a plain replacement for the Spigot 1.13.2 server, written from the plugin's calls.
package net.minecraft.server.v1_13_R2;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

/**
 * Stand-in for the server's chat text, parsed from its JSON form.
 */
public class IChatBaseComponent {

    private final BaseComponent[] components;

    public IChatBaseComponent(BaseComponent[] components) {
        this.components = components;
    }

    public String toPlainText() {
        return BaseComponent.toPlainText(components);
    }

    /** Reads chat text from JSON. */
    public static class ChatSerializer {

        public static IChatBaseComponent a(String json) {
            return new IChatBaseComponent(ComponentSerializer.parse(json));
        }
    }
}
