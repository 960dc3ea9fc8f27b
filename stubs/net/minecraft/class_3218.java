// Stand-in for Minecraft's ServerWorld: its server and its saved-data manager.
package net.minecraft;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;
    /**
     * This lookup holds no registries, unlike the game's world, whose registry manager reaches
     * every registry.
     */
    private final class_7225.class_7874 registries = new class_7225.class_7874() {
    };

    public class_3218(MinecraftServer server, class_5321<class_1937> key, Path dataDirectory) {
        super(key);
        this.server = server;
        this.persistentStateManager = new class_26(this, dataDirectory);
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    public class_7225.class_7874 method_30349() {
        return registries;
    }
}
