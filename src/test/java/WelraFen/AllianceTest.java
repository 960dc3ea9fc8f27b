/*
 * Drives the alliance commands end to end through the test server and checks both what each player
 * is told and what the persistent state holds. The first test takes a request from confirmation to
 * acceptance and then back to neutral. The second covers deny and a request older than a minute.
 * Both rely on the two-step confirmation: the first command only warns, and the same command
 * repeated within ten seconds acts.
 */
package WelraFen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class AllianceTest extends ServerTest {
    /**
     * The instance from getInstance, read after commands to check relations and pending requests
     * directly rather than through chat.
     */
    final TeamManager teams = TeamManager.getInstance();

    /** What the player was told, with the seconds left on requests written as N. */
    static List<String> relations(class_3222 player) {
        // Rewrites the countdown so the assertions do not depend on elapsed time; for example
        // "(expires in 57s)" becomes "(expires in Ns)". Only digits directly followed by "s)" are
        // replaced.
        return told(player).stream().map(line -> line.replaceAll("\\d+s\\)", "Ns)")).toList();
    }

    @Test
    void otherOwnerAcceptsARequestAndNeutralEndsTheAlliance() {
        class_3222 red = server.join("allyRedOwner");
        class_3222 redMember = server.join("allyRedMember");
        class_3222 blue = server.join("allyBlueOwner");
        run(red, "teamx create Red");
        run(redMember, "teamx join Red");
        run(blue, "teamx create Blue");
        // Drains the join and create messages so the assertions below see only what the alliance
        // commands send.
        got(red);
        got(redMember);
        got(blue);

        run(red, "teamx ally Blue");
        assertEquals(List.of("You are about to send an alliance request to Blue.",
            "Type /teamx ally Blue again within 10 seconds to confirm."), told(red));
        // The first ally only asks for confirmation, so no request is stored yet.
        assertTrue(teams.getPersistentState().getPendingRequests().isEmpty());
        run(red, "teamx ally Blue");
        assertEquals(List.of("Alliance request sent to Blue! They have 1 minute to accept."), told(red));
        assertEquals(List.of("Red has requested an alliance! Use /teamx ally Red to accept or /teamx deny Red to deny. (Expires in 1 minute)"), told(blue));

        run(red, "teamx relations");
        assertEquals(List.of("=== Team Relations for Red ===", "Pending Outgoing Request:", "  → Blue (expires in Ns)",
            "All other teams are neutral by default."), relations(red));
        run(blue, "teamx relations");
        assertEquals(List.of("=== Team Relations for Blue ===", "Incoming Alliance Requests:", "  ← Red (expires in Ns)",
            "     Use /teamx ally Red to accept or /teamx deny Red to deny", "All other teams are neutral by default."), relations(blue));

        run(blue, "teamx ally Red");
        // Every member of both teams hears of the alliance, including redMember, who ran no
        // command.
        for (class_3222 player : List.of(red, redMember, blue)) {
            assertEquals(List.of("Blue and Red are now allies!"), told(player));
        }
        // Accepting consumes the request.
        assertTrue(teams.getPersistentState().getPendingRequests().isEmpty());
        run(redMember, "teamx relations");
        assertEquals(List.of("=== Team Relations for Red ===", "Allies (Mutual):", "  • Blue",
            "All other teams are neutral by default."), told(redMember));

        run(blue, "teamx neutral Red");
        assertEquals(List.of("You are about to change your relation with Red from ally to neutral.",
            "Type /teamx neutral Red again within 10 seconds to confirm."), told(blue));
        run(blue, "teamx neutral Red");
        // The player breaking the alliance gets the broadcast and a confirmation of their own; the
        // other team gets only the broadcast.
        assertEquals(List.of("Alliance between Blue and Red has been broken!", "Set Red as neutral!"), told(blue));
        assertEquals(List.of("Alliance between Blue and Red has been broken!"), told(redMember));
        // Ending the alliance from Blue's side leaves the relation neutral in both directions.
        assertEquals(RelationType.NEUTRAL, teams.getTeamRelation("Red", "Blue").orElseThrow());
        assertEquals(RelationType.NEUTRAL, teams.getTeamRelation("Blue", "Red").orElseThrow());
    }

    @Test
    void denyRemovesTheRequestAndARequestOlderThanAMinuteIsGone() {
        class_3222 red = server.join("denyRedOwner");
        class_3222 blue = server.join("denyBlueOwner");
        run(red, "teamx create Red");
        run(blue, "teamx create Blue");
        TeamPersistentState state = teams.getPersistentState();
        // Puts the request straight into the state, bypassing the two-step ally command.
        state.addAllianceRequest("Red", "Blue");
        got(red);
        got(blue);

        run(blue, "teamx deny Red");
        assertEquals(List.of("You are about to deny the alliance request from Red.",
            "Type /teamx deny Red again within 10 seconds to confirm."), told(blue));
        run(blue, "teamx deny Red");
        assertEquals(List.of("You denied the alliance request from Red."), told(blue));
        assertEquals(List.of("Blue has denied your alliance request."), told(red));
        assertTrue(state.getPendingRequests().isEmpty());

        // Dated 61 seconds back, one second past the one-minute lifetime given in the request
        // message.
        AllianceRequest old = new AllianceRequest("Red", "Blue", System.currentTimeMillis() - 61_000);
        state.getPendingRequests().put(old.getKey(), old);
        // The relations view no longer lists the stale request, even though it is in the map.
        run(blue, "teamx relations");
        assertEquals(List.of("=== Team Relations for Blue ===", "No alliances or pending requests.",
            "All other teams are neutral by default."), told(blue));
        // Re-inserted so the ally command below meets the stale entry, whatever the relations view
        // did with it.
        state.getPendingRequests().put(old.getKey(), old);
        // A stale request from Red does not count as incoming. Blue's ally therefore starts a new
        // outgoing request with confirmation instead of accepting, and the relation stays neutral.
        run(blue, "teamx ally Red");
        assertEquals(List.of("You are about to send an alliance request to Red.",
            "Type /teamx ally Red again within 10 seconds to confirm."), told(blue));
        assertEquals(RelationType.NEUTRAL, teams.getTeamRelation("Blue", "Red").orElseThrow());
    }
}
