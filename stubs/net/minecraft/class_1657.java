// Stand-in for Minecraft's PlayerEntity: a name, its offline-mode UUID, and the display name.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class class_1657 {
    private final String name;
    private final UUID uuid;

    protected class_1657(String name) {
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public class_2561 method_5476() {
        return method_5477().method_27661();
    }
}
