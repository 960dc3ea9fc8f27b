// Stand-in for Minecraft's PlayerListS2CPacket: a player's entry with the player-list name.
package net.minecraft;

public class class_2703 {
    private final class_5893 action;
    private final class_2561 profileName;
    private final class_2561 displayName;

    /**
     * The game's packet also carries each entry's profile, latency and game mode; only the two
     * names are kept here.
     */
    public class_2703(class_5893 action, class_3222 player) {
        this.action = action;
        this.profileName = player.method_5477();
        this.displayName = player.method_14206();
    }

    @Override
    public String toString() {
        return "[player-list] " + (displayName != null ? displayName : profileName);
    }

    public enum class_5893 {
        field_29139
    }
}
