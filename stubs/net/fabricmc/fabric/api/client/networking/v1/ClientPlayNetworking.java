// Stand-in for Fabric API's ClientPlayNetworking, on the one modded client.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> receivers = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.playS2C().requireRegistered(type);
        return receivers.putIfAbsent(type, handler) == null;
    }

    public static boolean canReceive(class_8710.class_9154<?> type) {
        return receivers.containsKey(type);
    }

    /**
     * Runs the server's handler at once within this call, with no connection in between, unlike
     * Fabric, which sends the packet.
     */
    public static void send(class_8710 payload) {
        ServerPlayNetworking.receive(class_310.method_1551().player, payload);
    }

    /** A payload from the server. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) receivers.get(payload.method_56479());
        if (handler != null) {
            handler.receive(payload, new Context(class_310.method_1551()));
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {
    }
}
