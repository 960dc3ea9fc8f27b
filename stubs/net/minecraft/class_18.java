// Stand-in for Minecraft's PersistentState: saved data that is written when marked dirty.
package net.minecraft;

public abstract class class_18 {
    private boolean dirty;

    public void method_80() {
        dirty = true;
    }

    public boolean method_79() {
        return dirty;
    }

    public void method_78(boolean dirty) {
        this.dirty = dirty;
    }

    public record class_10740(class_3218 world) {
        public class_3218 method_67417() {
            return world;
        }
    }
}
