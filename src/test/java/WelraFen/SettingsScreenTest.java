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
        client.player = bob;
        run(alice, "teamx create Red");
        run(bob, "teamx join Red");

        run(bob, "teamx settings");
        assertInstanceOf(TeamSettingsScreen.class, client.currentScreen);
        assertTrue(client.shown.contains("fill 440,90 to 476,108 #FF555555")); // tc alias off
        assertTrue(client.shown.contains("fill 440,180 to 476,198 #FF00AA00")); // team notifications on

        client.click(450, 95);
        assertTrue(TeamManager.getInstance().getPersistentState().getPlayerSettings(bob.method_5667()).isUseTcAlias());
        got(alice);
        run(bob, "tc hello");
        assertEquals(List.of("[Red] screenBob: hello"), got(alice));
        run(bob, "teamx teamchat hello");
        assertTrue(got(bob).stream().anyMatch(line -> line.startsWith("Unknown or incomplete command")));
    }
}
