// Stand-in for Minecraft's Items: those the mod uses.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8871 = new class_1792("gray_stained_glass_pane");
    public static final class_1792 field_8131 = new class_1792("lime_dye");
    public static final class_1792 field_8264 = new class_1792("red_dye");
}
