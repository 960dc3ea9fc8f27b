// Stand-in for Minecraft's ItemStack: an item with data components (name, lore).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);

    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public <T> void method_57379(class_9331<T> type, T value) {
        components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(class_9331<T> type) {
        return (T) components.get(type);
    }

    /**
     * Empty only without an item; the game also counts air or a zero count.
     */
    public boolean method_7960() {
        return item == null;
    }

    @Override
    public String toString() {
        class_9290 lore = get(class_9334.field_49632);
        return (item == null ? "air" : item.id()) + " \"" + get(class_9334.field_50239) + "\""
            + (lore == null ? "" : " " + lore.lines());
    }
}
