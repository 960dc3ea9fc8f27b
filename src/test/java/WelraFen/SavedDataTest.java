/*
 * Checks that teams, a player setting and a pending alliance request are still present after the
 * server stops and a new one starts over the same world folder.
 */
package WelraFen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1713;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class SavedDataTest extends ServerTest {
    @Test
    void teamsSettingsAndRequestsSurviveARestart() {
        class_3222 alice = server.join("saveAlice");
        class_3222 bob = server.join("saveBob");
        run(alice, "teamx create Red");
        run(bob, "teamx create Blue");
        run(alice, "teamx settings");
        // Slot 12 is the skip-confirmations toggle, as mapped in SettingsMenuTest. With it on, the
        // single ally command below sends the request at once.
        alice.currentScreenHandler.method_7593(12, 0, class_1713.field_7790, alice); // skip confirmations
        run(alice, "teamx ally Blue");
        server.stop();

        // Same world folder, so only what was saved carries over to the new server.
        server = new MinecraftServer(world);
        server.start();
        alice = server.join("saveAlice");
        run(alice, "teamx list");
        assertEquals(List.of("=== Teams List ===", "[1] Blue (1 member)", "[2] Red (1 member)"), got(alice));
        assertTrue(TeamManager.getInstance().getPersistentState().getPlayerSettings(alice.method_5667()).isSkipConfirmations());
        run(alice, "teamx relations");
        // The outgoing request to Blue is still listed after the restart.
        assertTrue(got(alice).stream().anyMatch(line -> line.startsWith("  → Blue")));
    }
}
