// Stand-in for Minecraft's dedicated server: three worlds over a world folder, the players online,
// the command manager, chat, and saving the worlds' data on stop.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_26;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class MinecraftServer {
    public final List<String> consoleOutput = new ArrayList<>();
    private final Path worldDirectory;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();

    public MinecraftServer(Path worldDirectory) {
        this.worldDirectory = worldDirectory;
    }

    public void start() {
        method_3735();
        ServerLifecycleEvents.SERVER_STARTED.listeners().forEach(listener -> listener.onServerStarted(this));
    }

    /** Loads the worlds. */
    protected void method_3735() {
        for (String name : List.of("overworld", "the_nether", "the_end")) {
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", name));
            worlds.put(key, new class_3218(this, key, worldDirectory.resolve(name).resolve("data")));
        }
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_2170 method_3734() {
        return commandManager;
    }

    public class_3222 join(String name) {
        class_3222 player = new class_3222(method_3847(class_1937.field_25179), name, 0.5, 64, 0.5);
        playerManager.method_14571().add(player);
        return player;
    }

    /** Runs a command line (without its slash) as the player, or as the console when player is null. */
    public void runCommand(class_3222 player, String command) {
        commandManager.method_44252(new class_2168(this, player), command);
    }

    /** A chat message: every player gets it behind the sender's display name. */
    public void chat(class_3222 sender, String message) {
        class_2561 line = class_2561.method_43470("<").method_10852(sender.method_5476()).method_10852(class_2561.method_43470("> " + message));
        playerManager.method_14571().forEach(player -> player.method_64398(line));
    }

    public void stop() {
        worlds.values().stream().map(class_3218::method_17983).forEach(class_26::save);
    }
}
