// Stand-in for Minecraft's PlayerManager: the players online.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14602(UUID uuid) {
        return players.stream().filter(p -> p.method_5667().equals(uuid)).findFirst().orElse(null);
    }

    public class_3222 method_14566(String name) {
        return players.stream().filter(p -> p.method_5477().getString().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /**
     * The packet's text is recorded with each player rather than sent over a connection.
     */
    public void method_14581(class_2703 packet) {
        players.forEach(p -> p.received.add(packet.toString()));
    }
}
