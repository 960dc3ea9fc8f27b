/*
 * Checks how team chat and ally chat are delivered, and that the tc and ac shortcuts work only
 * once the player's matching setting is on. Messages are formatted with the sender's team, and
 * ally chat also gets an [Ally] prefix.
 */
package WelraFen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class ChatTest extends ServerTest {
    @Test
    void teamChatReachesTheTeamAndTcNeedsItsSetting() {
        class_3222 sender = server.join("tcSender");
        class_3222 mate = server.join("tcMate");
        class_3222 other = server.join("tcOther");
        run(sender, "teamx create Red");
        run(mate, "teamx join Red");
        run(other, "teamx create Blue");
        got(sender);
        got(mate);
        got(other);

        run(sender, "teamx teamchat hello team");
        assertEquals(List.of("[Red] tcSender: hello team"), told(sender));
        assertEquals(List.of("[Red] tcSender: hello team"), told(mate));
        // A member of an unrelated team receives nothing.
        assertEquals(List.of(), told(other));
        run(sender, "tc not yet"); // with the setting on: SettingsScreenTest
        assertEquals(List.of(), told(mate));
    }

    @Test
    void allyChatReachesOwnTeamAndAlliesAndAcOnlyWithItsSetting() {
        class_3222 sender = server.join("acSender");
        class_3222 ally = server.join("acAlly");
        class_3222 other = server.join("acOther");
        run(sender, "teamx create Red");
        run(ally, "teamx create Blue");
        run(other, "teamx create Green");
        // The alliance is created directly, skipping the request and confirmation steps.
        TeamManager.getInstance().createBidirectionalAlliance("Red", "Blue", sender.method_5667());
        got(sender);
        got(ally);
        got(other);

        run(sender, "teamx allychat hello allies");
        assertEquals(List.of("[Ally] [Red] acSender: hello allies"), told(sender));
        assertEquals(List.of("[Ally] [Red] acSender: hello allies"), told(ally));
        assertEquals(List.of(), told(other));
        // Without useAcAlias the ac shortcut delivers nothing to the ally.
        run(sender, "ac not yet");
        assertEquals(List.of(), told(ally));

        // Turning useAcAlias on swaps the forms: ac now sends, and the long teamchat-style
        // allychat reaches no one, as the last assertion shows.
        settings(sender).setUseAcAlias(true);
        run(sender, "ac hi");
        assertEquals(List.of("[Ally] [Red] acSender: hi"), told(ally));
        run(sender, "teamx allychat gone");
        assertEquals(List.of(), told(ally));
    }
}
