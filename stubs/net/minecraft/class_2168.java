// Stand-in for Minecraft's ServerCommandSource: a player, or the server console when there is none.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public class_3222 method_44023() {
        return player;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public void method_9213(class_2561 message) {
        // Recolours the copy and drops its own colour, where Minecraft appends the message under
        // an empty red parent.
        class_2561 error = message.method_27661().method_27692(class_124.field_1061);
        if (player != null) {
            player.method_64398(error);
        } else {
            server.consoleOutput.add(error.toString());
        }
    }
}
