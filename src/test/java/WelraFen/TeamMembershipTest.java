/*
 * Checks joining, leaving, colour changes and ownership transfer through the teamx commands.
 * Teammates hear of joins and leaves only while their team notifications are on, and owner-only
 * commands refuse other members. An owner's leave and an ownership transfer each need a second
 * command within ten seconds, unless the player has confirmations skipped.
 */
package WelraFen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class TeamMembershipTest extends ServerTest {
    final TeamManager teams = TeamManager.getInstance();

    @Test
    void joinTellsMembersWithTeamNotificationsAndAMemberLeaves() {
        class_3222 owner = server.join("joinOwner");
        class_3222 quiet = server.join("joinQuiet");
        class_3222 newcomer = server.join("joinNewcomer");
        run(owner, "teamx create Red");
        run(quiet, "teamx join Red");
        // quiet turns team notifications off, so the join and leave below must not reach them.
        settings(quiet).setShowTeamNotifications(false);
        got(owner);
        got(quiet);

        // Blue was never created, so the join is refused.
        run(newcomer, "teamx join Blue");
        assertEquals(List.of("Team does not exist!"), told(newcomer));
        run(newcomer, "teamx join Red");
        assertEquals(List.of("Successfully joined team: Red"), told(newcomer));
        assertEquals(List.of("joinNewcomer joined the team!"), told(owner));
        assertEquals(List.of(), told(quiet));

        run(newcomer, "teamx leave");
        assertEquals(List.of("You left team: Red"), told(newcomer));
        assertEquals(List.of("joinNewcomer left the team!"), told(owner));
        assertEquals(List.of(), told(quiet));
        assertFalse(teams.isInTeam(newcomer.method_5667()));
        // Red is back to two members: its owner and quiet.
        assertEquals(2, teams.getTeam("Red").orElseThrow().getMemberCount());
    }

    @Test
    void ownersLeaveDisbandsOnTheSecondLeaveOrAtOnceWithoutConfirmations() {
        class_3222 owner = server.join("leaveOwner");
        class_3222 member = server.join("leaveMember");
        class_3222 hasty = server.join("leaveHasty");
        run(owner, "teamx create Red");
        run(member, "teamx join Red");
        got(owner);

        // The first leave only warns, so Red still exists afterwards.
        run(owner, "teamx leave");
        assertEquals(List.of("You are the team owner!", "Leaving will disband the team and remove all members!",
            "Type /teamx leave again within 10 seconds to confirm."), told(owner));
        assertTrue(teams.teamExists("Red"));
        run(owner, "teamx leave");
        assertEquals(List.of("Team Red has been disbanded!"), told(owner));
        assertFalse(teams.teamExists("Red"));
        // Disbanding also removes the team's remaining member.
        assertFalse(teams.isInTeam(member.method_5667()));

        run(hasty, "teamx create Blue");
        // With confirmations skipped, a single leave disbands at once.
        settings(hasty).setSkipConfirmations(true);
        got(hasty);
        run(hasty, "teamx leave");
        assertEquals(List.of("Team Blue has been disbanded!"), told(hasty));
        assertFalse(teams.teamExists("Blue"));
    }

    @Test
    void ownerSetsAListedColourAndOthersAreRefused() {
        class_3222 owner = server.join("colorOwner");
        class_3222 member = server.join("colorMember");
        run(owner, "teamx create Red");
        run(member, "teamx join Red");
        got(owner);
        got(member);

        // The colour is accepted in lower case and reported in upper case.
        run(owner, "teamx color red");
        assertEquals(List.of("Team color changed to RED!"), told(owner));
        // The member sees the change only as two player-list lines.
        assertEquals(2, got(member).stream().filter(line -> line.startsWith("[player-list] ")).count());
        // purple is not among the listed colours.
        run(owner, "teamx color purple");
        assertEquals(List.of("Invalid color. Valid colors are: RED, BLUE, GREEN, YELLOW, AQUA, GOLD, WHITE, LIGHT_PURPLE"), told(owner));
        run(member, "teamx color blue");
        assertEquals(List.of("You must be the team owner to change the color!"), told(member));
        // The refused changes leave the colour at class_124.field_1061, set by the first command.
        assertEquals(class_124.field_1061, teams.getTeam("Red").orElseThrow().getColor());
    }

    @Test
    void setOwnerHandsOverToATeamMateOnTheSecondCommand() {
        class_3222 owner = server.join("ownerOld");
        class_3222 heir = server.join("ownerHeir");
        class_3222 mate = server.join("ownerMate");
        server.join("ownerOutsider");
        run(owner, "teamx create Red");
        run(heir, "teamx join Red");
        run(mate, "teamx join Red");
        got(owner);
        got(heir);
        got(mate);

        // ownerOutsider is online but in no team, so the transfer is refused.
        run(owner, "teamx setowner ownerOutsider");
        assertEquals(List.of("Player ownerOutsider is not in your team!"), told(owner));
        run(owner, "teamx setowner ownerHeir");
        assertEquals(List.of("⚠ WARNING: Transferring ownership is permanent!", "You will transfer team ownership to ownerHeir!",
            "Type /teamx setowner ownerHeir again within 10 seconds to confirm."), told(owner));
        Team team = teams.getTeam("Red").orElseThrow();
        // After the first command the old owner still owns Red.
        assertTrue(team.isOwner(owner.method_5667()));

        run(owner, "teamx setowner ownerHeir");
        assertEquals(List.of("You have transferred team ownership to ownerHeir!"), told(owner));
        assertEquals(List.of("You are now the owner of team Red!"), told(heir));
        assertEquals(List.of("ownerHeir is now the team owner!"), told(mate));
        assertTrue(team.isOwner(heir.method_5667()));
        // Ownership has moved, so the former owner is now refused.
        run(owner, "teamx setowner ownerMate");
        assertEquals(List.of("You must be the team owner to transfer ownership!"), told(owner));
    }
}
