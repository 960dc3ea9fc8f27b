// Stand-in for Minecraft's NbtCompound: named values, compounds and lists; read from and written to a file.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2487 implements class_2520 {
    public static final Codec<class_2487> field_25128 = new Codec<>() {
        @Override
        public Object encode(class_2487 value) {
            return value;
        }

        @Override
        public class_2487 decode(Object data) {
            return (class_2487) data;
        }
    };

    private final Map<String, Object> entries = new HashMap<>();

    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    public void method_10544(String key, long value) {
        entries.put(key, value);
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, value);
    }

    public void method_10569(String key, int value) {
        entries.put(key, value);
    }

    public void method_10566(String key, class_2520 element) {
        entries.put(key, element);
    }

    public Optional<String> method_10558(String key) {
        return get(key, String.class);
    }

    public Optional<Long> method_10537(String key) {
        return get(key, Long.class);
    }

    public Optional<Boolean> method_10577(String key) {
        return get(key, Boolean.class);
    }

    public Optional<Integer> method_10550(String key) {
        return get(key, Integer.class);
    }

    public Optional<class_2487> method_10562(String key) {
        return get(key, class_2487.class);
    }

    /**
     * Null for strings, numbers and booleans, kept as plain Java values; the game returns their
     * NBT element.
     */
    public class_2520 method_10580(String key) {
        return get(key, class_2520.class).orElse(null);
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    /**
     * Only the exact stored type comes back; the game also reads one number type as another.
     */
    private <T> Optional<T> get(String key, Class<T> type) {
        Object value = entries.get(key);
        return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
    }

    /**
     * Uses Java object serialization, not the game's NBT file format.
     */
    public static class_2487 read(Path file) {
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
            return (class_2487) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
    }

    public void write(Path file) {
        try {
            Files.createDirectories(file.getParent());
            try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file))) {
                out.writeObject(this);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
