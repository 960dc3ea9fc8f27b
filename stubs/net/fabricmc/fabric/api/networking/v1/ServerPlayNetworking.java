// Stand-in for Fabric API's ServerPlayNetworking, over the stand-in connection to the one modded client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> receivers = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.playC2S().requireRegistered(type);
        return receivers.putIfAbsent(type, handler) == null;
    }

    /** Whether the player's client has a receiver for this payload type. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        return class_310.method_1551().player == player && ClientPlayNetworking.canReceive(type);
    }

    /**
     * Delivered at once, and only to the player bound to the one client; others get nothing,
     * unlike Fabric, which sends on their connection.
     */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playS2C().transfer(payload);
        if (class_310.method_1551().player == player) {
            ClientPlayNetworking.receive(received);
        }
    }

    /** A payload from the client of this player. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_3222 player, T payload) {
        T received = PayloadTypeRegistry.playC2S().transfer(payload);
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) receivers.get(payload.method_56479());
        if (handler != null) {
            handler.receive(received, new Context(player));
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player) {
    }
}
