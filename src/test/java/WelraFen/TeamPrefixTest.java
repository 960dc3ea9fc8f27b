/*
 * Checks that a member's name carries the team's prefix in the team colour, both in the player
 * list and in chat, and loses it once the team is disbanded.
 */
package WelraFen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class TeamPrefixTest extends ServerTest {
    @Test
    void membersNamesCarryTheTeamPrefixInItsColourUntilTheTeamIsDisbanded() {
        class_3222 alice = server.join("prefixAlice");
        class_3222 bob = server.join("prefixBob");
        run(alice, "teamx create Red");
        run(alice, "teamx color red");
        server.chat(alice, "hi");
        // bob.received is read raw, so colour codes such as §c remain in the text.
        assertTrue(bob.received.contains("[player-list] §c[Red] prefixAlice"));
        assertTrue(bob.received.contains("<§c[Red] prefixAlice§r> hi"));

        bob.received.clear();
        // Two leaves are needed because the owner's first leave only asks for confirmation.
        run(alice, "teamx leave");
        run(alice, "teamx leave");
        server.chat(alice, "hi");
        assertTrue(bob.received.contains("[player-list] prefixAlice"));
        assertTrue(bob.received.contains("<prefixAlice> hi"));
    }
}
