// Stand-in for Minecraft's DrawContext: records each draw call as a line.
package net.minecraft;

import java.util.List;

public class class_332 {
    private final List<String> calls;

    public class_332(List<String> calls) {
        this.calls = calls;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        calls.add(String.format("fill %d,%d to %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        calls.add(String.format("text centred at %d,%d \"%s\"", centerX, y, text.getString()));
    }

    /**
     * No colour is recorded for text, and the shadowed variant below also drops its flag.
     */
    public void method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        calls.add(String.format("text at %d,%d \"%s\"", x, y, text));
    }

    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        method_25303(textRenderer, text.getString(), x, y, color);
    }
}
