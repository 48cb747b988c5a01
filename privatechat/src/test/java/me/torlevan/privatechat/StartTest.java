package me.torlevan.privatechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void enablingWritesTheDataFilesAndRegistersCommands() throws Exception {
        PluginServer s = new PluginServer();
        assertNotNull(s.file("config.yml").getString("channel_chat_format"));
        assertNotNull(s.file("PlayerData/playerdata.yml").getConfigurationSection("Players"));
        assertNotNull(s.file("PlayerData/phonedata.yml").getConfigurationSection("Phones"));
        assertNotNull(s.file("ChannelData/channeldata.yml").getConfigurationSection("Channels.Staff"));
        for (String command : new String[] {"channel", "c", "phone", "status"}) {
            // The command name is the failure message, so a failed assertion names the command
            // that has no executor.
            assertNotNull(command, s.plugin.getCommand(command).getExecutor());
        }
    }

    @Test
    public void aSecondStartKeepsTheFiles() throws Exception {
        PluginServer first = new PluginServer();
        first.type(first.op("alice"), "/channel create Lobby");
        String channels = first.read("ChannelData/channeldata.yml");
        String players = first.read("PlayerData/playerdata.yml");
        // The files are read before disabling, and the second start must leave them byte for byte
        // the same.
        first.server.disable();
        PluginServer second = new PluginServer(first.root);
        assertEquals(channels, second.read("ChannelData/channeldata.yml"));
        assertEquals(players, second.read("PlayerData/playerdata.yml"));
        // "already taken" shows that Lobby was loaded back from the channel file.
        second.type(second.op("bob"), "/channel create Lobby");
        assertTrue(PluginServer.got(second.server.getPlayer("bob"), "already taken"));
    }
}
