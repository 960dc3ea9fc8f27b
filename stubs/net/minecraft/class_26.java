// Stand-in for Minecraft's PersistentStateManager: one state per type, read from the world's data
// folder through the type's codec on first get, written back on save when dirty.
package net.minecraft;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
    private final Map<class_10741<?>, class_18> states = new LinkedHashMap<>();
    private final Path directory;
    private final class_18.class_10740 context;

    public class_26(class_3218 world, Path directory) {
        this.directory = directory;
        this.context = new class_18.class_10740(world);
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_20786(class_10741<T> type) {
        T state = (T) states.get(type);
        Path file = directory.resolve(type.id() + ".dat");
        if (state == null && Files.exists(file)) {
            state = type.codec().apply(context).decode(class_2487.read(file));
            states.put(type, state);
        }
        return state;
    }

    public <T extends class_18> void method_123(class_10741<T> type, T state) {
        states.put(type, state);
    }

    public void save() {
        states.forEach(this::save);
    }

    @SuppressWarnings("unchecked")
    private <T extends class_18> void save(class_10741<T> type, class_18 state) {
        if (state.method_79()) {
            ((class_2487) type.codec().apply(context).encode((T) state)).write(directory.resolve(type.id() + ".dat"));
            state.method_78(false);
        }
    }
}
