/*
 * Takes one player through the status command: it is refused until she is in a channel, then set,
 * shown in the hover text of her chat line and read by an operator. A player who is not an
 * operator is refused when reading another player's status, and the operator's removal leaves the
 * "No status set!" text.
 */
package me.torlevan.privatechat;

import static me.torlevan.privatechat.PluginServer.got;
import static org.junit.Assert.assertTrue;

import org.bukkit.entity.Player;
import org.junit.Test;

public class StatusTest {

    @Test
    public void statusShowsInTheHoverAndAdminsGetOrRemoveIt() throws Exception {
        PluginServer s = new PluginServer();
        Player ann = s.join("ann");
        Player sue = s.op("sue");
        ann.addPermission("channel.create");
        ann.addPermission("status.create");
        s.type(ann, "/status create lunch");
        assertTrue(got(ann, "need to be in a channel"));
        s.type(ann, "/channel create Red");
        // The message after "create" has several words, and the status keeps all of them.
        s.type(ann, "/status create out for lunch");
        assertTrue(got(ann, "Status successfully set"));
        s.type(ann, "hi");
        assertTrue(got(ann, "[hover: Name: ann /Channels: Red /Status: out for lunch]"));
        s.type(sue, "/status get ann");
        assertTrue(got(sue, "Status of ann is out for lunch"));
        s.type(ann, "/status get sue");
        assertTrue(got(ann, "do not have access"));
        s.type(sue, "/status remove ann");
        s.type(sue, "/status get ann");
        assertTrue(got(sue, "Status of ann is No status set!"));
        // "ghost" never joined, so no online player has that name.
        s.type(sue, "/status get ghost");
        assertTrue(got(sue, "not online"));
        s.type(sue, "/status help");
        assertTrue(got(sue, "/status create <message>"));
    }
}
