/*
 * Checks tab completion of teamx arguments, and that every player command refuses the console.
 * Suggestions come from the dispatcher's getCompletionSuggestions, using a command source built
 * for the player.
 */
package WelraFen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2168;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class CommandLineTest extends ServerTest {
    List<String> suggest(class_3222 player, String line) throws Exception {
        // Returns the suggestions for the last word of line, here always empty after the trailing
        // space.
        return server.method_3734().method_9235().getCompletionSuggestions(line, new class_2168(server, player));
    }

    @Test
    void suggestsColoursOtherTeamsAndOnlineTeamMates() throws Exception {
        class_3222 owner = server.join("tabOwner");
        class_3222 mate = server.join("tabMate");
        class_3222 other = server.join("tabOther");
        run(owner, "teamx create Red");
        run(mate, "teamx join Red");
        run(other, "teamx create Blue");
        run(server.join("tabThird"), "teamx create Green");

        // The colours come back in a fixed order, so a list is compared. The empty partial word
        // filters nothing out.
        assertEquals(List.of("RED", "BLUE", "GREEN", "YELLOW", "AQUA", "GOLD", "WHITE", "LIGHT_PURPLE"), suggest(owner, "teamx color "));
        // Compared as a set because the test does not fix the order. The owner's own team Red is
        // absent.
        assertEquals(Set.of("Blue", "Green"), Set.copyOf(suggest(owner, "teamx ally ")));
        // Only the online team mate is offered; tabOther and tabThird are in other teams.
        assertEquals(List.of("tabMate"), suggest(owner, "teamx setowner "));
    }

    @Test
    void consoleIsRefusedByEveryPlayerCommand() {
        List<String> commands = List.of("create Red", "join Red", "leave", "color red", "list", "teamchat hi", "allychat hi",
            "setowner bob", "settings", "ally Red", "deny Red", "neutral Red", "relations", "home", "home set");
        // A null player runs the line as the console, whose replies collect in consoleOutput.
        commands.forEach(command -> server.runCommand(null, "teamx " + command));
        // Expects one refusal per command, with colour codes stripped the same way got strips
        // them.
        assertEquals(Collections.nCopies(commands.size(), "Only players can execute this command!"),
            server.consoleOutput.stream().map(line -> line.replaceAll("§.", "")).toList());
    }
}
