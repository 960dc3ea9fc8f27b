package WelraFen;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.ConsoleHost;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Loads the mod as the host does and starts a stand-in server over a fresh world for each test. */
abstract class ServerTest {
    /**
     * A fresh folder for each test, so no saved teams carry over between tests.
     */
    @TempDir
    Path world;
    MinecraftServer server;

    @BeforeEach
    void startServer() throws Exception {
        ConsoleHost.loadMod();
        // Reset so a client player set by an earlier test does not carry over; SettingsScreenTest
        // sets one on purpose.
        class_310.method_1551().player = null;
        server = new MinecraftServer(world);
        server.start();
    }

    /** Runs a command line (without its slash) as the player. */
    void run(class_3222 player, String command) {
        server.runCommand(player, command);
    }

    /** What the player has received since the last call, without colour codes. */
    static List<String> got(class_3222 player) {
        List<String> lines = player.received.stream().map(line -> line.replaceAll("§.", "")).toList();
        // Clearing makes each call return only what arrived since the previous one.
        player.received.clear();
        return lines;
    }

    /** What the player has received since the last call, without player-list updates. */
    static List<String> told(class_3222 player) {
        return got(player).stream().filter(line -> !line.startsWith("[player-list] ")).toList();
    }

    static PlayerSettings settings(class_3222 player) {
        return TeamManager.getInstance().getPersistentState().getPlayerSettings(player.method_5667());
    }
}
