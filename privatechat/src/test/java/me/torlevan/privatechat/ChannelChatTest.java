/*
 * Checks how typed chat is routed by channel membership. Lines go only to the speaker's channels,
 * to Staff in its own format and to spies, and they are left untouched for the server when the
 * speaker is in no channel. Each test rebuilds the channels in channels(); the first player passed
 * to s.channel owns the channel.
 */
package me.torlevan.privatechat;

import static me.torlevan.privatechat.PluginServer.got;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

/** Channel chat: owen owns Club with member mia, max owns Den, sam is staff, zoe is in no channel. */
public class ChannelChatTest {

    private PluginServer s;
    private Player owen;
    private Player mia;
    private Player max;
    private Player sam;
    private Player zoe;

    @Before
    public void channels() throws Exception {
        s = new PluginServer();
        owen = s.join("owen");
        mia = s.join("mia");
        max = s.join("max");
        sam = s.op("sam");
        zoe = s.join("zoe");
        s.channel("Club", owen, mia);
        s.channel("Den", max);
    }

    @Test
    public void memberChatGoesToTheChannelOnlyWithTheHover() {
        // The hover text lists the speaker's name, channels and the status set with /status
        // create; the line itself carries the channel and the speaker's rank.
        mia.addPermission("status.create");
        s.type(mia, "/status create away");
        s.type(mia, "hello club");
        String line = "[Club] [Member] mia: hello club [hover: Name: mia /Channels: Club /Status: away]";
        assertEquals(Arrays.asList(line), owen.getReceived());
        assertEquals(Arrays.asList(line), mia.getReceived());
        for (Player p : Arrays.asList(max, sam, zoe)) {
            assertTrue(p.getName(), p.getReceived().isEmpty());
        }
    }

    @Test
    public void staffChatUsesTheStaffFormatAndSpiesGetCopies() {
        // Staff lines carry no rank, and a spy on Den receives Den's chat labelled with the
        // channel and the speaker's rank.
        s.type(sam, "/channel join Staff");
        s.type(sam, "/channel spy Den");
        s.type(sam, "staff only");
        assertTrue(got(sam, "[Staff] sam: staff only"));
        assertTrue(owen.getReceived().isEmpty());
        s.type(max, "den talk");
        assertTrue(got(sam, "[Den] [Owner] max: den talk"));
        assertTrue(owen.getReceived().isEmpty());
    }

    @Test
    public void aSpeakerInSeveralChannelsReachesEachOnce() {
        // Speaking while in both Club and Den sends one line per channel. owen, who is only in
        // Club, gets one line, and mia herself receives exactly one echo rather than one per
        // channel.
        s.type(max, "/channel invite mia Den");
        s.type(mia, "/channel join Den");
        s.type(mia, "to both");
        assertEquals(1, owen.getReceived().size());
        assertTrue(got(owen, "[Club] [Member] mia: to both"));
        assertTrue(got(max, "[Den] [Member] mia: to both"));
        assertEquals(1, mia.getReceived().size());
        assertTrue(zoe.getReceived().isEmpty());
    }

    @Test
    public void aSpyInNoChannelGetsOneCopyOfTheSpiedChannelWhereverItComes() {
        // Even a channel owner needs channel.join to join another channel. zoe is in no channel
        // but spies on Club, and she gets a single copy although max speaks in both Den and Club.
        max.addPermission("channel.join");
        s.type(owen, "/channel invite max Club");
        s.type(max, "/channel join Club");
        zoe.addPermission("channel.spy");
        s.type(zoe, "/channel spy Club");
        s.type(max, "from max");
        assertEquals(1, zoe.getReceived().size());
        assertTrue(got(zoe, "[Club] [Member] max: from max"));
    }

    @Test
    public void chatOutsideChannelsIsLeftToTheServer() {
        // The vanilla '<name> text' format shows the line reached everyone through the server's
        // own chat.
        s.type(zoe, "plain words");
        for (Player p : Arrays.asList(owen, mia, max, sam, zoe)) {
            assertEquals(Arrays.asList("<zoe> plain words"), p.getReceived());
        }
    }
}
