/*
 * Exercises each /channel subcommand as players type it, asserting the replies players receive and
 * what is written to ChannelData/channeldata.yml and PlayerData/playerdata.yml. A player's
 * Position list holds one 'Rank:Channel' entry per channel, and the position helper reads it back
 * for assertions. The tests cover creation rules, inviting and joining, leaving and disbanding,
 * rank changes, spying, lookups, the stored-message cap and the help pages.
 */
package me.torlevan.privatechat;

import static me.torlevan.privatechat.PluginServer.got;
import static me.torlevan.privatechat.PluginServer.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

/** /channel as players type it: owen owns Club, mia and max are members, sam is an operator. */
public class ChannelCommandTest {

    private PluginServer s;
    private Player owen;
    private Player mia;
    private Player max;
    private Player sam;

    @Before
    public void club() throws Exception {
        s = new PluginServer();
        owen = s.join("owen");
        mia = s.join("mia");
        max = s.join("max");
        sam = s.op("sam");
        s.channel("Club", owen, mia, max);
    }

    /**
     * Rendered with List.toString, e.g. '[Owner:Clubhouse, Moderator:Club]'. The member rank is
     * stored in lowercase, while Owner and Moderator are capitalised.
     */
    private String position(Player p) {
        return s.list("PlayerData/playerdata.yml", "Players." + id(p) + ".Position").toString();
    }

    @Test
    public void createMakesTheCreatorOwner() {
        // The creator becomes Owner and the only entry, stored by uuid, in the channel's Members
        // list.
        s.type(sam, "/channel create Den");
        assertTrue(got(sam, "Channel Den created"));
        assertEquals("[Owner:Den]", position(sam));
        assertEquals(Collections.singletonList(id(sam)), s.list("ChannelData/channeldata.yml", "Channels.Den.Members"));
    }

    @Test
    public void createRefusesReservedTakenSecondOwnedAndUnpermitted() {
        // Reserved names are matched without regard to case, so 'Help' and 'OWNER' are refused
        // just like 'staff'.
        for (String name : new String[] {"staff", "Help", "general", "member", "OWNER", "moderator"}) {
            s.type(sam, "/channel create " + name);
            assertTrue(name, got(sam, "reserved"));
        }
        s.type(sam, "/channel create Club");
        assertTrue(got(sam, "already taken"));
        // owen already owns Club, so a second channel is refused. None of the refusals may leave
        // the requested channel in channeldata.yml.
        s.type(owen, "/channel create Second");
        assertTrue(got(owen, "more than one channel"));
        s.type(mia, "/channel create Other");
        assertTrue(got(mia, "do not have permission"));
        assertNull(s.file("ChannelData/channeldata.yml").get("Channels.Second"));
        assertNull(s.file("ChannelData/channeldata.yml").get("Channels.Other"));
    }

    @Test
    public void inviteTellsBoth() {
        // Any member, not only the owner, can invite, but the target must be online.
        Player zoe = s.join("zoe");
        s.type(mia, "/channel invite zoe Club");
        assertTrue(got(mia, "Invitation sent to zoe"));
        assertTrue(got(zoe, "mia invited you to Club"));
        s.type(mia, "/channel invite ghost Club");
        assertTrue(got(mia, "ghost is not online"));
    }

    @Test
    public void joinNeedsAnInvitationAnExistingChannelAndStaffPermission() {
        Player zoe = s.join("zoe");
        zoe.addPermission("channel.join");
        // zoe is refused when she has no invitation, when the channel is missing and when she
        // tries Staff without permission. After a real join every member is told, and a repeated
        // invitation does not let her join twice.
        s.type(zoe, "/channel join Club");
        assertTrue(got(zoe, "not invited"));
        s.type(zoe, "/channel join Nowhere");
        assertTrue(got(zoe, "does not exist"));
        s.type(zoe, "/channel join Staff");
        assertTrue(got(zoe, "do not have permission to join"));
        s.type(owen, "/channel invite zoe Club");
        s.type(zoe, "/channel join Club");
        assertTrue(got(owen, "zoe joined the channel"));
        assertTrue(got(max, "zoe joined the channel"));
        s.type(owen, "/channel invite zoe Club");
        s.type(zoe, "/channel join Club");
        assertTrue(got(zoe, "already in this channel"));
        // Staff is matched without regard to case here too, and joining it records a member entry.
        s.type(sam, "/channel join staff");
        assertTrue(got(sam, "sam joined the channel"));
        assertEquals("[member:Staff]", position(sam));
    }

    @Test
    public void memberLeavesAndTheChannelIsTold() {
        // With no other channel left, the player's whole Players.<uuid> entry is removed rather
        // than just the Club position, so a second leave finds no channel.
        s.type(max, "/channel leave Club");
        assertTrue(got(owen, "max left the channel"));
        assertNull(s.file("PlayerData/playerdata.yml").get("Players." + id(max)));
        assertFalse(s.list("ChannelData/channeldata.yml", "Channels.Club.Members").contains(id(max)));
        s.type(max, "/channel leave Club");
        assertTrue(got(max, "not in a channel to leave"));
    }

    @Test
    public void ownerLeavingDisbandsAndClearsEveryMember() {
        // mia also belongs to Den, so disbanding Club removes only her Club position, while owen
        // and max, who are in no other channel, lose their entries entirely.
        s.channel("Den", sam, mia);
        s.type(owen, "/channel leave Club");
        assertTrue(got(mia, "disbanded by owen"));
        assertTrue(got(max, "disbanded by owen"));
        assertNull(s.file("ChannelData/channeldata.yml").get("Channels.Club"));
        for (Player p : Arrays.asList(owen, max)) {
            assertNull(s.file("PlayerData/playerdata.yml").get("Players." + id(p)));
        }
        assertEquals("[member:Den]", position(mia));
    }

    @Test
    public void kickNeedsAHigherRank() {
        // After the promotion mia is Moderator. A member cannot kick, a moderator cannot kick the
        // owner but can kick a member, and the owner can kick a moderator.
        s.type(owen, "/channel promote mia Club");
        s.type(max, "/channel kick mia Club");
        assertTrue(got(max, "do not have permission"));
        s.type(mia, "/channel kick owen Club");
        assertTrue(got(mia, "higher channel rank"));
        s.type(mia, "/channel kick max Club");
        assertTrue(got(owen, "max was kicked"));
        assertTrue(got(max, "max was kicked"));
        assertNull(s.file("PlayerData/playerdata.yml").get("Players." + id(max)));
        s.type(owen, "/channel kick mia Club");
        assertTrue(got(mia, "mia was kicked"));
    }

    @Test
    public void promoteToModeratorThenToOwner() {
        // Promoting a moderator hands over ownership: the old owner drops to Moderator, and both
        // changes are announced to the channel.
        s.type(owen, "/channel promote mia Club");
        assertTrue(got(max, "mia was promoted in Club"));
        assertEquals("[Moderator:Club]", position(mia));
        s.type(owen, "/channel promote mia Club");
        assertTrue(got(max, "owen was demoted in Club"));
        assertTrue(got(max, "mia was promoted in Club"));
        assertEquals("[Owner:Club]", position(mia));
        assertEquals("[Moderator:Club]", position(owen));
        s.type(owen, "/channel promote max Club");
        assertTrue(got(owen, "only promote as a channel owner"));
        // Staff has no ranks, so promotion there is refused outright.
        s.type(mia, "/channel promote max Staff");
        assertTrue(got(mia, "no ranks in staff chat"));
    }

    @Test
    public void demoteBackToMemberButNotOneself() {
        // Demotion steps a Moderator back to member. Owners cannot demote themselves, and
        // moderators cannot demote at all.
        s.type(owen, "/channel promote mia Club");
        s.type(owen, "/channel demote mia Club");
        assertTrue(got(max, "mia was demoted in Club"));
        assertEquals("[member:Club]", position(mia));
        s.type(owen, "/channel demote owen Club");
        assertTrue(got(owen, "can't demote yourself"));
        s.type(mia, "/channel demote max Club");
        assertTrue(got(mia, "only demote as a channel owner"));
    }

    @Test
    public void aChannelNamedInsideAnotherKeepsItsOwnRanks() {
        // Club is a prefix of Clubhouse, yet owning Clubhouse must not make sam an owner in Club.
        // His Club message shows him as [Member], and promoting, leaving and disbanding each touch
        // only the Club entry of his Position list.
        s.channel("Clubhouse", sam);
        s.type(owen, "/channel invite sam Club");
        s.type(sam, "/channel join Club");
        s.type(sam, "/channel promote max Club");
        assertTrue(got(sam, "only promote as a channel owner"));
        s.type(sam, "/channel send Club from sam");
        s.type(owen, "/channel messages Club");
        assertTrue(got(owen, "slot 0: [Member] sam - from sam"));
        s.type(owen, "/channel promote sam Club");
        assertEquals("[Owner:Clubhouse, Moderator:Club]", position(sam));
        s.type(sam, "/channel leave Club");
        assertTrue(got(owen, "sam left the channel"));
        assertEquals("[Owner:Clubhouse]", position(sam));
        s.type(owen, "/channel invite sam Club");
        s.type(sam, "/channel join Club");
        s.type(owen, "/channel leave Club");
        assertEquals("[Owner:Clubhouse]", position(sam));
    }

    @Test
    public void spyGetsCopiesUntilUnspy() {
        // A spy gets a copy of the channel's chat until unspy. Staff cannot be spied on, and a
        // member without permission cannot spy.
        s.type(sam, "/channel spy Club");
        s.type(max, "hello club");
        assertTrue(got(sam, "[Club]", "max: hello club"));
        s.type(sam, "/channel unspy Club");
        s.type(max, "quiet now");
        assertTrue(sam.getReceived().isEmpty());
        s.type(sam, "/channel spy Staff");
        assertTrue(got(sam, "Staff channel can't be spied on"));
        s.type(max, "/channel spy Club");
        assertTrue(got(max, "do not have permission"));
    }

    @Test
    public void checkTellsTheChannelsOfAnOnlinePlayer() {
        // check reports the channels of an online player, and a player who has left every channel
        // reads as in none.
        s.type(sam, "/channel check max");
        assertTrue(got(sam, "max is in channel(s) Club"));
        s.type(sam, "/channel check sam");
        assertTrue(got(sam, "not in a channel"));
        s.type(max, "/channel leave Club");
        s.type(sam, "/channel check max");
        assertTrue(got(sam, "not in a channel"));
        s.type(sam, "/channel check ghost");
        assertTrue(got(sam, "not online"));
    }

    @Test
    public void listTellsOwnChannels() {
        // Channel names are joined with commas and no spaces.
        s.channel("Den", sam, max);
        s.type(max, "/channel list");
        assertTrue(got(max, "Channel(s) Club,Den"));
        s.type(s.join("zoe"), "/channel list");
        assertTrue(got(s.server.getPlayer("zoe"), "not in a channel"));
    }

    @Test
    public void sendStoresAtMost36Messages() {
        // Each stored entry is the author's uuid, a space and the text. Thirty-seven sends ("first
        // words", then notes 2 to 37) keep only 36: the oldest, max's, is dropped, so index 0 is
        // note 2 and index 35 is note 37. Being an operator does not let a non-member send.
        s.type(max, "/channel send Club first words");
        assertTrue(got(max, "Message stored in Club"));
        for (int i = 2; i <= 37; i++) {
            s.type(mia, "/channel send Club note " + i);
        }
        java.util.List<String> stored = s.list("ChannelData/channeldata.yml", "Channels.Club.Messages");
        assertEquals(36, stored.size());
        assertEquals(id(mia) + " note 2", stored.get(0));
        assertEquals(id(mia) + " note 37", stored.get(35));
        s.type(sam, "/channel send Club intruder");
        assertTrue(got(sam, "not in a channel to send"));
    }

    @Test
    public void helpPages() {
        // There are four help pages, and a bare /channel points to /channel help.
        s.type(max, "/channel help");
        assertTrue(got(max, "/channel create <channelname>"));
        s.type(max, "/channel help 2");
        assertTrue(got(max, "/channel kick <player> <channel>"));
        s.type(max, "/channel help 3");
        assertTrue(got(max, "/channel demote <playername> <channel>"));
        s.type(max, "/channel help 4");
        assertTrue(got(max, "/channel messages <channelname>"));
        s.type(max, "/channel");
        assertTrue(got(max, "/channel help for more info"));
    }
}
