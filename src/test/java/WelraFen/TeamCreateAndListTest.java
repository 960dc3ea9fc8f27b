/*
 * Checks that teamx list orders teams by member count with singular and plural wording, and that a
 * player already in a team cannot create another.
 */
package WelraFen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class TeamCreateAndListTest extends ServerTest {
    @Test
    void listsTeamsByMemberCountAndRefusesASecondTeam() {
        class_3222 alice = server.join("alice");
        class_3222 bob = server.join("bob");
        class_3222 carol = server.join("carol");
        run(alice, "teamx create Red");
        run(bob, "teamx create Blue");
        run(carol, "teamx join Red");
        // Drains carol's join message.
        got(carol);

        run(carol, "teamx list");
        assertEquals(List.of("=== Teams List ===", "[1] Red (2 members)", "[2] Blue (1 member)"), got(carol));

        run(carol, "teamx create Green");
        assertEquals(List.of("You are already in a team! Leave your current team first."), got(carol));
        // The refused create leaves no Green team behind.
        assertTrue(TeamManager.getInstance().getTeam("Green").isEmpty());
    }
}
