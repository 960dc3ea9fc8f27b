// Stand-in for Minecraft's ScreenHandler.
package net.minecraft;

public abstract class class_1703 {
    protected class_1703(class_3917 type, int syncId) {
    }

    /** A click on a slot; the stand-in player inventory holds nothing to move. */
    public void method_7593(int slotId, int button, class_1713 actionType, class_1657 player) {
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);
}
