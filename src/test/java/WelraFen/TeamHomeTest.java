/*
 * Checks teamx home end to end. It covers the reply when no home is set, the refusal when a
 * non-owner tries to set one, teleports to the home from another world and from the same world,
 * and the failure when the home names a world the server does not have.
 */
package WelraFen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

class TeamHomeTest extends ServerTest {
    @Test
    void homeTeleportsWithinAWorldAndAcrossWorldsButNotToAMissingWorld() {
        class_3222 owner = server.join("homeOwner");
        class_3222 member = server.join("homeMember");
        run(owner, "teamx create Red");
        run(member, "teamx join Red");
        got(owner);
        got(member);

        run(member, "teamx home");
        assertEquals(List.of("Your team doesn't have a home set! The team owner can set one with /teamx home set"), told(member));
        run(member, "teamx home set");
        assertEquals(List.of("Only the team owner can set the team home!"), told(member));

        // The server's world keyed minecraft:the_nether.
        class_3218 nether = server.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "the_nether")));
        owner.method_48105(nether, 10.5, 70, -3.5, Set.of(), 0, 0, false);
        got(owner);
        run(owner, "teamx home set");
        // The reported block coordinates round down, so 10.5 gives 10 and -3.5 gives -4. The
        // teleports below keep the exact 10.5, 70.0, -3.5.
        assertEquals(List.of("Team home set to your current location!", "Location: [10, 70, -4] in dimension minecraft:the_nether"), told(owner));

        run(member, "teamx home");
        assertEquals(List.of("[teleport] minecraft:the_nether 10.5 70.0 -3.5", "Teleported to team home!"), told(member));
        // The member is now already in the nether, so this second teleport stays within one world.
        member.method_48105(nether, 200, 80, 200, Set.of(), 0, 0, false);
        got(member);
        run(member, "teamx home");
        assertEquals(List.of("[teleport] minecraft:the_nether 10.5 70.0 -3.5", "Teleported to team home!"), told(member));

        member.method_48105(server.method_3847(class_1937.field_25179), 0, 64, 0, Set.of(), 0, 0, false);
        // Set directly on the team, using a world id the server lacks.
        TeamManager.getInstance().getTeam("Red").orElseThrow().setHome(1, 2, 3, "minecraft:the_moon");
        got(member);
        run(member, "teamx home");
        assertEquals(List.of("Failed to find the home dimension! It may have been deleted."), told(member));
    }
}
