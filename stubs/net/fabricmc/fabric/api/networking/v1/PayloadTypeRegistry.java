// Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, per direction.
// A payload sent over the stand-in connection is encoded with its codec and decoded on the other side.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry PLAY_S2C = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry PLAY_C2S = new PayloadTypeRegistry();

    private final Map<class_8710.class_9154<?>, class_9139<? super class_2540, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playS2C() {
        return PLAY_S2C;
    }

    public static PayloadTypeRegistry playC2S() {
        return PLAY_C2S;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_2540, T> codec) {
        if (codecs.putIfAbsent(id, codec) != null) {
            throw new IllegalArgumentException("Packet type " + id + " is already registered!");
        }
    }

    public void requireRegistered(class_8710.class_9154<?> id) {
        if (!codecs.containsKey(id)) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \"" + id.id() + "\"");
        }
    }

    /** The payload as the other side gets it: written with its codec, then read back. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T transfer(T payload) {
        requireRegistered(payload.method_56479());
        class_9139<class_2540, T> codec = (class_9139<class_2540, T>) codecs.get(payload.method_56479());
        class_2540 buf = new class_2540();
        codec.encode(buf, payload);
        buf.flip();
        return codec.decode(buf);
    }
}
