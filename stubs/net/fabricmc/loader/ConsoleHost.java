// Console host: a stand-in for Fabric Loader and for a server with players and one modded client.
// It runs the entrypoints that fabric.mod.json names, starts the stand-in server over a world folder
// and reads lines from standard input; after each line it prints what each player got.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1713;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class ConsoleHost {
    private static boolean loaded;

    /** Runs the "main" entrypoints of fabric.mod.json, then the "client" ones, once. */
    public static synchronized void loadMod() throws ReflectiveOperationException {
        if (loaded) {
            return;
        }
        loaded = true;
        JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(
            ConsoleHost.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8))
            .getAsJsonObject().getAsJsonObject("entrypoints");
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        // Fabric Loader runs client entrypoints only on a physical client; this host runs the main
        // and client ones in one process.
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
    }

    /**
     * Only a plain class name with a no-argument constructor works here; Fabric Loader also
     * accepts object entries naming an adapter, and Class::member references.
     */
    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }

    public static void main(String[] args) throws Exception {
        loadMod();
        MinecraftServer server = new MinecraftServer(Path.of(args.length > 0 ? args[0] : "run/world"));
        server.start();
        System.out.println("Server started. Lines: join NAME [modded] | NAME /command | /command | NAME text"
            + " | NAME tab /partial | NAME slot N | NAME tp X Y Z [dimension] | NAME click X Y | stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            handle(server, line);
            print(server);
        }
        server.stop();
        System.out.println("World saved.");
    }

    private static void handle(MinecraftServer server, String line) throws CommandSyntaxException {
        String[] parts = line.split(" ", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        if (line.isBlank()) {
            return;
        } else if (line.startsWith("/")) {
            server.runCommand(null, line.substring(1));
            return;
        } else if (parts[0].equals("join")) {
            class_3222 player = server.join(rest.split(" ")[0]);
            if (rest.endsWith(" modded")) {
                class_310.method_1551().player = player;
            }
            System.out.println(player.method_5477().getString() + " joined" + (rest.endsWith(" modded") ? " with the mod's client" : ""));
            return;
        }
        class_3222 player = server.method_3760().method_14566(parts[0]);
        String[] words = rest.split(" ");
        if (player == null) {
            System.out.println("No player " + parts[0] + " is online: join them first.");
        } else if (rest.startsWith("/")) {
            server.runCommand(player, rest.substring(1));
        } else if (rest.startsWith("tab /")) {
            System.out.println("suggestions: " + server.method_3734().method_9235()
                .getCompletionSuggestions(rest.substring(5), new class_2168(server, player)));
        } else if (words[0].equals("slot") && player.currentScreenHandler != null) {
            player.currentScreenHandler.method_7593(Integer.parseInt(words[1]), 0, class_1713.field_7790, player);
            player.showMenu();
        } else if (words[0].equals("tp")) {
            class_3218 world = words.length > 4 ? server.method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(words[4]))) : player.method_51469();
            if (world == null) {
                System.out.println("No such dimension: " + words[4]);
            } else {
                player.method_48105(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Set.of(), 0, 0, false);
            }
        } else if (words[0].equals("click") && class_310.method_1551().player == player) {
            class_310.method_1551().click(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
        } else {
            server.chat(player, rest);
        }
    }

    private static void print(MinecraftServer server) {
        server.consoleOutput.forEach(line -> System.out.println("console <- " + line));
        server.consoleOutput.clear();
        for (class_3222 player : server.method_3760().method_14571()) {
            player.received.forEach(line -> System.out.println(player.method_5477().getString() + " <- " + line));
            player.received.clear();
        }
        class_310 client = class_310.method_1551();
        client.shown.forEach(line -> System.out.println(client.player.method_5477().getString() + " (client) " + line));
        client.shown.clear();
    }
}
