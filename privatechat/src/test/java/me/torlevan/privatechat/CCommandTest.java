/*
 * Drives /c and the holograms it places through PluginServer, typing commands as players and
 * asserting the lines each one receives. Every test starts from a fresh server built in
 * channels(), so no state carries between tests. The message tests cover delivery into another
 * channel, delivery to everyone through general, and the usage and permission errors. The hologram
 * tests check where the stand lands, how it looks and that it resists manipulation.
 */
package me.torlevan.privatechat;

import static me.torlevan.privatechat.PluginServer.got;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

/** /c and holograms: ann owns Red, ben owns Blue, sue is an operator, cat is in no channel. */
public class CCommandTest {

    private PluginServer s;
    private Player ann;
    private Player ben;
    private Player sue;
    private Player cat;

    /**
     * Permissions are granted before /channel create is typed, because create is refused without
     * channel.create. Only ann gets c.chat, so cat is the player refused /c help, while sue passes
     * as an operator.
     */
    @Before
    public void channels() throws Exception {
        s = new PluginServer();
        ann = s.join("ann");
        ben = s.join("ben");
        sue = s.op("sue");
        cat = s.join("cat");
        for (Player p : Arrays.asList(ann, ben)) {
            p.addPermission("channel.create");
        }
        ann.addPermission("c.chat");
        s.type(ann, "/channel create Red");
        s.type(ben, "/channel create Blue");
    }

    @Test
    public void messageIntoAnotherChannelIsEchoedToTheSender() {
        // Members of the target channel get the line plus a chime, the sender gets only the echoed
        // line, and players outside the channel get nothing.
        s.type(ann, "/c Blue hello blue team");
        assertEquals(Arrays.asList("ann: hello blue team", "sound: BLOCK_NOTE_BLOCK_CHIME"), ben.getReceived());
        assertEquals(Arrays.asList("ann: hello blue team"), ann.getReceived());
        assertTrue(cat.getReceived().isEmpty());
        // Naming your own channel and naming one that does not exist give the same refusal.
        s.type(ann, "/c Red my own");
        assertTrue(got(ann, "doesn't exist or is your own channel"));
        s.type(ann, "/c Green nobody");
        assertTrue(got(ann, "doesn't exist or is your own channel"));
    }

    @Test
    public void generalGoesToEveryOnlinePlayer() {
        s.type(ann, "/c general hi all");
        for (Player p : Arrays.asList(ann, ben, sue, cat)) {
            assertEquals(Arrays.asList("ann: hi all"), p.getReceived());
        }
    }

    @Test
    public void holoPutsAnInvisibleStandFiveBlocksInFrontOfTheTarget() {
        // Once colour codes are stripped, the stand's name is the sender's name, a colon and the
        // text; the stand is hidden, has no gravity and shows its name.
        s.type(sue, "/c holo ben look here");
        assertTrue(got(ben, "Hologram has been sent to your location"));
        assertTrue(got(sue, "Hologram sucessfully sent"));
        ArmorStand stand = s.server.getWorld().getArmorStands().get(0);
        assertEquals("(0.5, 64.0, 5.5)", stand.getLocation().toString());
        assertEquals("sue: look here", org.bukkit.ChatColor.stripColor(stand.getCustomName()));
        assertTrue(stand.isCustomNameVisible());
        assertFalse(stand.isVisible());
        assertFalse(stand.hasGravity());
    }

    @Test
    public void holoFallsBackToTheTargetWhereTheSpotInFrontIsNotAir() {
        // Yaw 90 faces negative x, so five blocks ahead of (10.5, 64, 10.5) is (5.5, 64, 10.5);
        // filling that block with concrete makes the stand spawn at the target's own position
        // instead.
        ben.teleport(new Location(s.server.getWorld(), 10.5, 64, 10.5, 90, 0));
        s.server.getWorld().getBlockAt(new Location(s.server.getWorld(), 5.5, 64, 10.5, 0, 0)).setType(Material.GREEN_CONCRETE);
        s.type(sue, "/c holo ben wall");
        assertEquals("(10.5, 64.0, 10.5)", s.server.getWorld().getArmorStands().get(0).getLocation().toString());
    }

    @Test
    public void onlyInvisibleArmorStandsAreKeptFromManipulation() {
        s.type(sue, "/c holo ann words");
        // The hologram's invisible stand refuses manipulation, while a stand spawned directly,
        // which is visible by default, still allows it.
        assertFalse(s.server.touch(ann, 1));
        s.server.getWorld().spawn(ann.getLocation(), ArmorStand.class);
        assertTrue(s.server.touch(ann, 2));
    }

    @Test
    public void helpUsageAndPermissionErrors() {
        s.type(ann, "/c help");
        assertTrue(got(ann, "/c <channelname> <message>"));
        s.type(ann, "/c");
        assertTrue(got(ann, "No arguments entered"));
        s.type(ann, "/c Blue");
        assertTrue(got(ann, "too little arguments"));
        s.type(cat, "/c help");
        assertTrue(got(cat, "do not have permission"));
        s.type(ann, "/c holo ben hi");
        assertTrue(got(ann, "do not have access"));
        s.type(sue, "/c holo ghost hi");
        assertTrue(got(sue, "not online"));
        // A refused or mistargeted holo must spawn nothing.
        assertTrue(s.server.getWorld().getArmorStands().isEmpty());
    }
}
