/*
 * Tests the stored-message menu that /channel messages opens and the Delete/Edit menu behind each
 * head, by clicking slots and reading the Messages list in channeldata.yml. Setup stores mia's
 * message before max's, so mia's head sits in slot 0 and max's in slot 1. Who may edit or delete
 * depends on the clicker's rank against the author's; messages.admin opens the menu without
 * membership, and an operator may delete even the owner's message.
 */
package me.torlevan.privatechat;

import static me.torlevan.privatechat.PluginServer.got;
import static me.torlevan.privatechat.PluginServer.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

/** /channel messages and its menus: owen owns Club, mia and max are members and each stored a message. */
public class MessageMenuTest {

    private PluginServer s;
    private Player owen;
    private Player mia;
    private Player max;

    @Before
    public void club() throws Exception {
        s = new PluginServer();
        owen = s.join("owen");
        mia = s.join("mia");
        max = s.join("max");
        s.channel("Club", owen, mia, max);
        s.type(mia, "/channel send Club mia says hi");
        s.type(max, "/channel send Club max says yo");
    }

    /**
     * Each entry is the author's uuid, a space and the message text.
     */
    private List<String> stored() {
        return s.list("ChannelData/channeldata.yml", "Channels.Club.Messages");
    }

    @Test
    public void messagesOpensOneHeadPerMessageAndAnExit() {
        // Heads follow storage order, with lore '[Rank] name - text'. The exit sits at slot 36,
        // just past the 36 slots a channel's messages can fill, and clicking it closes the menu.
        s.type(max, "/channel messages Club");
        assertEquals("menu opened: Club", max.getReceived().get(0));
        assertTrue(got(max, "slot 0: [Member] mia - mia says hi"));
        assertTrue(got(max, "slot 1: [Member] max - max says yo"));
        assertTrue(got(max, "slot 36: EXIT"));
        s.server.click(max, 36);
        assertNull(max.getOpenInventory());
    }

    @Test
    public void messagesIsForMembersOrMessagesAdmin() {
        Player zoe = s.join("zoe");
        // Outside the channel the menu is refused unless the player holds messages.admin, and a
        // missing channel is refused even then.
        s.type(zoe, "/channel messages Club");
        assertTrue(got(zoe, "not in a channel"));
        zoe.addPermission("messages.admin");
        s.type(zoe, "/channel messages Club");
        assertTrue(got(zoe, "menu opened: Club"));
        s.type(zoe, "/channel messages Nowhere");
        assertTrue(got(zoe, "does not exist"));
    }

    @Test
    public void editReplacesTheMessageWithTheNextLine() {
        s.type(max, "/channel messages Club");
        // Slot 6 of the Delete/Edit menu starts an edit. The next chat line becomes the new text
        // instead of being sent as chat, so mia sees nothing, and the entry keeps its author's
        // uuid.
        s.server.click(max, 1);
        assertTrue(got(max, "menu opened: Delete/Edit Message"));
        s.server.click(max, 6);
        assertTrue(got(max, "enter the new message"));
        s.type(max, "max rewrote it");
        assertTrue(got(max, "Message edited"));
        assertTrue(mia.getReceived().isEmpty());
        assertEquals(Arrays.asList(id(mia) + " mia says hi", id(max) + " max rewrote it"), stored());
    }

    @Test
    public void deleteRemovesAndExitCloses() {
        s.type(mia, "/channel messages Club");
        s.server.click(mia, 0);
        // Slot 8 closes the menu without any change, and slot 7 deletes the chosen message.
        s.server.click(mia, 8);
        assertNull(mia.getOpenInventory());
        s.type(mia, "/channel messages Club");
        s.server.click(mia, 0);
        s.server.click(mia, 7);
        assertTrue(got(mia, "Message deleted"));
        assertEquals(Arrays.asList(id(max) + " max says yo"), stored());
    }

    @Test
    public void onlyOwnOrLowerRankedMessagesWithoutMessagesAdmin() {
        s.type(owen, "/channel send Club owner notice");
        s.type(max, "/channel messages Club");
        // owen's notice sits in slot 2, and max, a member, can neither delete nor edit it. The
        // owner then edits max's message at slot 1, and the rewritten entry ends up last with
        // max's uuid kept, giving the order mia, owen, max.
        s.server.click(max, 2);
        s.server.click(max, 7);
        s.server.click(max, 6);
        assertEquals(3, stored().size());
        s.type(owen, "/channel messages Club");
        s.server.click(owen, 1);
        s.server.click(owen, 6);
        s.type(owen, "edited by the owner");
        assertEquals(id(max) + " edited by the owner", stored().get(2));
        s.type(owen, "/channel messages Club");
        s.server.click(owen, 0);
        s.server.click(owen, 7);
        assertEquals(2, stored().size());
        // Deleting slot 0 leaves owen's notice first, and an operator may delete even the owner's
        // message.
        Player sam = s.op("sam");
        s.type(sam, "/channel messages Club");
        s.server.click(sam, 0);
        s.server.click(sam, 7);
        assertEquals(Arrays.asList(id(max) + " edited by the owner"), stored());
    }

    @Test
    public void menusOfTwoPlayersForTwoChannelsEachActOnTheirOwnChannel() {
        s.channel("Den", mia);
        s.type(mia, "/channel send Den den note");
        s.type(owen, "/channel messages Club");
        s.type(mia, "/channel messages Den");
        // Both menus are open at once, and each click acts on the channel its own clicker opened.
        s.server.click(owen, 0);
        s.server.click(mia, 0);
        s.server.click(owen, 7);
        assertEquals(Arrays.asList(id(max) + " max says yo"), stored());
        s.server.click(mia, 7);
        assertTrue(s.list("ChannelData/channeldata.yml", "Channels.Den.Messages").isEmpty());
    }

    @Test
    public void aMessageWhoseAuthorLeftShowsAsAMemberAndCanBeDeleted() {
        // A kicked author is still shown with the member rank, and the message can still be
        // deleted.
        s.type(owen, "/channel kick mia Club");
        s.type(owen, "/channel messages Club");
        assertTrue(got(owen, "slot 0: [Member] mia - mia says hi"));
        s.server.click(owen, 0);
        s.server.click(owen, 7);
        assertEquals(Arrays.asList(id(max) + " max says yo"), stored());
    }

    @Test
    public void anOfflineAuthorsMessageCanBeEditedAndDeleted() {
        // The author being offline stops neither edit nor delete.
        s.server.quit("max");
        s.type(owen, "/channel messages Club");
        s.server.click(owen, 1);
        s.server.click(owen, 6);
        s.type(owen, "owen rewrote it");
        assertEquals(id(max) + " owen rewrote it", stored().get(1));
        s.type(owen, "/channel messages Club");
        s.server.click(owen, 1);
        s.server.click(owen, 7);
        assertTrue(got(owen, "Message deleted"));
        assertEquals(Arrays.asList(id(mia) + " mia says hi"), stored());
    }
}
