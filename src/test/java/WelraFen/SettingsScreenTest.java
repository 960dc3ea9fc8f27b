/*
 * Checks the path for a player whose client has the mod. Here teamx settings opens
 * TeamSettingsScreen on the client, the fills it draws show each setting's state, and clicking a
 * toggle changes the setting on the server.
 */
package WelraFen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rentevel.gui.TeamSettingsScreen;

import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class SettingsScreenTest extends ServerTest {
    @Test
    void aToggleOnTheModdedClientsScreenChangesTheSettingOnTheServer() {
        class_3222 alice = server.join("screenAlice");
        class_3222 bob = server.join("screenBob");
        class_310 client = class_310.method_1551();
        // Only bob is the client's player, so only his settings command opens the screen there.
        client.player = bob;
        run(alice, "teamx create Red");
        run(bob, "teamx join Red");

        // Cleared so the checks below see only this screen's draws.
        client.shown.clear();
        run(bob, "teamx settings");
        assertInstanceOf(TeamSettingsScreen.class, client.currentScreen);
        assertEquals(1, client.shown.stream().filter("fill 0,0 to 640,360 #C0101010"::equals).count()); // background once a frame
        assertTrue(client.shown.indexOf("fill 0,0 to 640,360 #C0101010") < client.shown.indexOf("fill 150,50 to 490,310 #91474747")); // under the panel
        assertTrue(client.shown.contains("fill 440,90 to 476,108 #FF555555")); // tc alias off
        assertTrue(client.shown.contains("fill 440,180 to 476,198 #FF00AA00")); // team notifications on

        // The click falls inside the tc alias toggle drawn from 440,90 to 476,108.
        client.click(450, 95);
        assertTrue(TeamManager.getInstance().getPersistentState().getPlayerSettings(bob.method_5667()).isUseTcAlias());
        got(alice);
        run(bob, "tc hello");
        assertEquals(List.of("[Red] screenBob: hello"), got(alice));
        run(bob, "teamx teamchat hello");
        // With the alias on, the dispatcher no longer finds the long teamchat form.
        assertTrue(got(bob).stream().anyMatch(line -> line.startsWith("Unknown or incomplete command")));
    }
}
