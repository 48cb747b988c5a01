/*
 * Tests phone numbers, ringing, answering, call chat, spying and call teardown by typing commands,
 * advancing server ticks and counting the exact lines players receive. In setup ann, ben and cat
 * get numbers, dan holds the permissions but no number, and sue is an operator. Call state is
 * checked in PlayerData/phonedata.yml, where each partner's Channel holds the other's uuid. The
 * last test restarts the plugin over the same data folder to check that a stale call is ended on
 * join.
 */
package me.torlevan.privatechat;

import static me.torlevan.privatechat.PluginServer.got;
import static me.torlevan.privatechat.PluginServer.id;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

/** /phone and call chat: ann, ben and cat have phones, sue is staff, dan has none. */
public class PhoneTest {

    private PluginServer s;
    private Player ann;
    private Player ben;
    private Player cat;
    private Player sue;
    private Player dan;

    @Before
    public void phones() throws Exception {
        s = new PluginServer();
        ann = s.join("ann");
        ben = s.join("ben");
        cat = s.join("cat");
        sue = s.op("sue");
        dan = s.join("dan");
        for (Player p : Arrays.asList(ann, ben, cat, dan)) {
            p.addPermission("phone.create");
            p.addPermission("phone.call");
        }
        for (Player p : Arrays.asList(ann, ben, cat)) {
            s.type(p, "/phone create");
        }
    }

    /**
     * Reads the number straight from the plugin's phone data rather than from chat.
     */
    private String number(Player p) {
        return s.plugin.getPhoneData().getPhone(p);
    }

    /**
     * Counts exact matching lines, which is how rings and repeated action-bar messages are
     * counted.
     */
    private int count(Player p, String line) {
        return Collections.frequency(p.getReceived(), line);
    }

    /**
     * Both steps run without ticking, so the call is answered before any ring is sent.
     */
    private void call(Player from, Player to) {
        s.type(from, "/phone call " + number(to));
        s.type(to, "/phone answer");
    }

    @Test
    public void createGivesAnUnusedFourDigitNumberAndEqualsTellsIt() {
        s.type(dan, "/phone create");
        String number = number(dan);
        // Numbers are four digits and differ between all four phone owners, and asking for a
        // second phone reports the existing number.
        assertTrue(number.matches("\\d{4}"));
        assertTrue(got(dan, "your phone number is " + number));
        assertEquals(4, new java.util.HashSet<>(Arrays.asList(number(ann), number(ben), number(cat), number)).size());
        s.type(dan, "/phone equals");
        assertTrue(got(dan, "Your phone number is " + number));
        s.type(dan, "/phone create");
        assertTrue(got(dan, "already have a phone number that is " + number));
    }

    @Test
    public void callRingsBothSevenTimesEveryTwoSeconds() {
        s.type(ann, "/phone call " + number(ben));
        // Rings start on the first tick and repeat every 40 ticks, two seconds at 20 ticks per
        // second. Ticks 1, 41, ..., 241 give seven rings, after which the attempt is gone and
        // cannot be answered.
        s.server.tick(1);
        assertEquals(Arrays.asList("action bar: ann is calling! /phone answer or /phone deny", "sound: BLOCK_NOTE_BLOCK_BELL"), ben.getReceived());
        assertEquals(Arrays.asList("action bar: Calling ben...", "sound: BLOCK_NOTE_BLOCK_PLING"), ann.getReceived());
        s.server.tick(39);
        assertEquals(1, count(ben, "sound: BLOCK_NOTE_BLOCK_BELL"));
        s.server.tick(1);
        assertEquals(2, count(ben, "sound: BLOCK_NOTE_BLOCK_BELL"));
        s.server.tick(600);
        assertEquals(7, count(ben, "sound: BLOCK_NOTE_BLOCK_BELL"));
        assertEquals(7, count(ann, "action bar: Calling ben..."));
        s.type(ben, "/phone answer");
        assertTrue(got(ben, "no active call attempt"));
    }

    @Test
    public void callIsRefusedInEachCase() {
        dan.addPermission("channel.create");
        // The refusals checked are a caller without a number, a caller owning a channel, a number
        // no player has, a caller already in a call, a busy callee, an offline callee and an
        // operator without a number. Once ben leaves his call, he can be rung again.
        s.type(dan, "/phone call " + number(ben));
        assertTrue(got(dan, "dont have a phone number"));
        s.type(dan, "/phone create");
        s.type(dan, "/channel create Den");
        s.type(dan, "/phone call " + number(ben));
        assertTrue(got(dan, "leave your channel"));
        s.type(ann, "/phone call 12345");
        assertTrue(got(ann, "doesn't exist for a player"));
        call(ann, ben);
        s.type(ann, "/phone call " + number(cat));
        assertTrue(got(ann, "already in a call"));
        s.type(cat, "/phone call " + number(ben));
        assertTrue(got(cat, "Line is busy"));
        s.server.quit("ann");
        s.type(cat, "/phone call " + number(ann));
        assertTrue(got(cat, "not online"));
        s.type(sue, "/phone call " + number(cat));
        assertTrue(got(sue, "dont have a phone number"));
        s.type(ben, "/phone leave");
        s.type(cat, "/phone call " + number(ben));
        s.server.tick(1);
        assertTrue(got(ben, "action bar: cat is calling! /phone answer or /phone deny"));
    }

    @Test
    public void denyStopsTheRingingAndTheNextCallRingsSevenTimes() {
        s.type(ann, "/phone call " + number(ben));
        s.server.tick(41);
        // Denying after two rings stops the ringing for good, clears the attempt so answer fails,
        // and writes no Channel entry. A later call from cat still rings the full seven times.
        s.type(ben, "/phone deny");
        assertTrue(got(ann, "Call denied by ben"));
        assertTrue(got(ben, "Call denied!"));
        s.server.tick(400);
        assertEquals(Arrays.asList("Call denied!"), ben.getReceived());
        s.type(ben, "/phone answer");
        assertTrue(got(ben, "no active call attempt"));
        assertNull(s.file("PlayerData/phonedata.yml").get("Phones." + id(ben) + ".Channel"));
        s.type(cat, "/phone call " + number(ben));
        s.server.tick(400);
        assertEquals(7, count(ben, "sound: BLOCK_NOTE_BLOCK_BELL"));
    }

    @Test
    public void answerStartsTheCallBothWaysAndTakesTheCalleeOutOfChannels() {
        ben.addPermission("channel.create");
        s.type(ben, "/channel create Den");
        s.type(ann, "/phone call " + number(ben));
        s.server.tick(1);
        // Answering when no one is ringing you is refused. On answer both Channel entries point at
        // each other's uuid, the callee's channel entry is removed, and ringing stops.
        s.type(cat, "/phone answer");
        assertTrue(got(cat, "No one is attempting to call you"));
        s.type(ben, "/phone answer");
        assertTrue(got(ann, "Call started with ben"));
        assertTrue(got(ben, "Call started with ann"));
        assertEquals(id(ben), s.file("PlayerData/phonedata.yml").getString("Phones." + id(ann) + ".Channel"));
        assertEquals(id(ann), s.file("PlayerData/phonedata.yml").getString("Phones." + id(ben) + ".Channel"));
        assertNull(s.file("PlayerData/playerdata.yml").get("Players." + id(ben)));
        s.server.tick(400);
        assertEquals(0, count(ben, "sound: BLOCK_NOTE_BLOCK_BELL"));
        s.type(ben, "/phone answer");
        assertTrue(got(ben, "no active call attempt"));
    }

    @Test
    public void callsRingSideBySideAndABusyLineLeavesThemAsTheyAre() {
        s.type(dan, "/phone create");
        s.type(sue, "/phone create");
        // Two attempts ring at once. ben, being rung, is busy for sue and cannot call out himself,
        // and once he answers, ann is busy too. Both calls start independently and, answered
        // before any tick, never ring.
        s.type(ann, "/phone call " + number(ben));
        s.type(cat, "/phone call " + number(dan));
        s.type(sue, "/phone call " + number(ben));
        assertTrue(got(sue, "Line is busy"));
        s.type(ben, "/phone call " + number(sue));
        assertTrue(got(ben, "already in a call"));
        s.type(ben, "/phone answer");
        assertTrue(got(ann, "Call started with ben"));
        s.type(sue, "/phone call " + number(ann));
        assertTrue(got(sue, "Line is busy"));
        s.type(dan, "/phone answer");
        assertTrue(got(cat, "Call started with dan"));
        s.server.tick(600);
        assertEquals(0, count(ben, "sound: BLOCK_NOTE_BLOCK_BELL") + count(dan, "sound: BLOCK_NOTE_BLOCK_BELL"));
    }

    @Test
    public void callChatReachesThePartnerTheSpeakerAndSpiesOnly() {
        // Call chat carries a [Call] prefix and a hover with empty channels and the default
        // status. It reaches only the two partners and an operator spying on either of them, and
        // unspy stops the copies.
        call(ann, ben);
        s.type(sue, "/phone spy ann");
        assertTrue(got(sue, "added as a spy of ann's phone call"));
        s.type(ben, "just us");
        String line = "[Call] ben: just us [hover: Name: ben /Channels:  /Status: No status set!]";
        for (Player p : Arrays.asList(ann, ben, sue)) {
            assertEquals(Arrays.asList(line), p.getReceived());
        }
        assertTrue(cat.getReceived().isEmpty());
        s.type(sue, "/phone unspy ann");
        s.type(ann, "private again");
        assertTrue(sue.getReceived().isEmpty());
        s.type(cat, "/phone spy ann");
        // Spying needs access that cat lacks, and a target outside a call is refused.
        assertTrue(got(cat, "do not have access"));
        s.type(sue, "/phone spy cat");
        assertTrue(got(sue, "not in a call to spy on"));
    }

    @Test
    public void leaveEndsTheCallForBothAndDropsSpies() {
        // Either partner leaving ends the call for both and drops the spies list, so ann's next
        // line is plain server chat again.
        call(ann, ben);
        s.type(sue, "/phone spy ben");
        s.type(ben, "/phone leave");
        assertTrue(got(ann, "Call Ended!"));
        assertTrue(got(ben, "Call Ended!"));
        assertNull(s.file("PlayerData/phonedata.yml").get("Phones." + id(ann) + ".Spies"));
        s.type(ann, "back in public");
        assertEquals(Arrays.asList("<ann> back in public"), sue.getReceived());
        s.type(ann, "/phone leave");
        assertTrue(got(ann, "not in a call to leave"));
    }

    @Test
    public void helpPages() {
        s.type(dan, "/phone help");
        assertTrue(got(dan, "/phone create"));
        s.type(dan, "/phone help 2");
        assertTrue(got(dan, "/phone spy <playername>"));
    }

    @Test
    public void quittingEndsTheCallAndAStaleCallEndsOnJoin() throws Exception {
        // Quitting ends the call through the quit listener and clears the partner's Channel.
        // Disabling the server mid-call fires no quit, so the new PluginServer over the same root
        // finds the stale record, and ben's join ends it for both partners.
        call(ann, ben);
        s.server.quit("ann");
        assertTrue(got(ben, "Call Ended!"));
        assertNull(s.file("PlayerData/phonedata.yml").get("Phones." + id(ben) + ".Channel"));
        s.join("ann");
        call(ann, ben);
        s.server.disable();
        PluginServer restarted = new PluginServer(s.root);
        Player back = restarted.join("ben");
        assertTrue(got(back, "Call Ended!"));
        assertNull(restarted.file("PlayerData/phonedata.yml").get("Phones." + id(ann) + ".Channel"));
        assertNull(restarted.file("PlayerData/phonedata.yml").get("Phones." + id(ben) + ".Channel"));
    }
}
