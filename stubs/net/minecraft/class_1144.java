// Stand-in for Minecraft's SoundManager on the client: records the sounds it plays.
package net.minecraft;

import java.util.List;

public class class_1144 {
    private final List<String> played;

    public class_1144(List<String> played) {
        this.played = played;
    }

    public void play(class_3414 sound) {
        played.add("[sound] " + sound.id());
    }
}
