// Stand-in for Minecraft's ServerPlayerEntity: a world, a position and what the player has received,
// in order (messages, player-list updates, menus, teleports, sounds, command trees).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.Set;

public class class_3222 extends class_1657 {
    public final List<String> received = new ArrayList<>();
    public class_1703 currentScreenHandler;
    private final class_1661 inventory = new class_1661();
    private class_3218 world;
    private double x;
    private double y;
    private double z;
    private int syncId;

    public class_3222(class_3218 world, String name, double x, double y, double z) {
        super(name);
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The name in the player list; the game leaves it null (the profile name is shown) unless a mod sets it. */
    public class_2561 method_14206() {
        return null;
    }

    public class_3218 method_51469() {
        return world;
    }

    public void method_64398(class_2561 message) {
        received.add(message.toString());
    }

    public OptionalInt method_17355(class_3908 factory) {
        currentScreenHandler = factory.createMenu(++syncId, inventory, this);
        received.add("[menu] " + factory.method_5476().getString());
        showMenu();
        return OptionalInt.of(syncId);
    }

    /** Lists the named items of the open chest menu, as the client would show them. */
    public void showMenu() {
        if (currentScreenHandler instanceof class_1707 chest) {
            class_1277 items = chest.method_7629();
            for (int slot = 0; slot < items.size(); slot++) {
                class_2561 name = items.method_5438(slot).get(class_9334.field_50239);
                if (name != null && !name.getString().isBlank()) {
                    received.add("[slot " + slot + "] " + items.method_5438(slot));
                }
            }
        }
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        received.add("[sound] " + sound.id());
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public void method_5859(double x, double y, double z) {
        method_48105(world, x, y, z, Set.of(), 0, 0, false);
    }

    public boolean method_48105(class_3218 world, double x, double y, double z, Set<?> flags, float yaw, float pitch, boolean resetCamera) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        received.add("[teleport] " + world.method_27983().method_29177() + " " + x + " " + y + " " + z);
        return true;
    }

    public float method_36454() {
        return 0;
    }

    public float method_36455() {
        return 0;
    }
}
