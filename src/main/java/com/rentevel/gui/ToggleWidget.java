/*
 * Clickable on/off switch, 36 by 18 pixels, that keeps its own boolean, draws a coloured track
 * with a white handle and its label 150 pixels to the left, and reports each click-made change
 * through the onToggle consumer.
 */
package com.rentevel.gui;

import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

@Environment(EnvType.CLIENT)
public class ToggleWidget extends class_339 {
    private static final int TOGGLE_WIDTH = 36;
    private static final int TOGGLE_HEIGHT = 18;
    private static final int HANDLE_SIZE = 14;
    private static final int COLOR_ON = 0xFF00AA00;
    private static final int COLOR_OFF = 0xFF555555;
    private static final int COLOR_HANDLE = 0xFFFFFFFF;

    private boolean value;
    private final Consumer<Boolean> onToggle;
    private final class_2561 label;

    public ToggleWidget(int x, int y, class_2561 label, boolean initialValue, Consumer<Boolean> onToggle) {
        super(x, y, TOGGLE_WIDTH, TOGGLE_HEIGHT, label);
        this.label = label;
        this.value = initialValue;
        this.onToggle = onToggle;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        int backgroundColor = value ? COLOR_ON : COLOR_OFF;
        // The handle sits 2 pixels from the right end when on and from the left end when off: with
        // x = 300 it starts at 300 + 36 - 14 - 2 = 320, or at 302.
        int handlePositionX = value ?
                this.method_46426() + TOGGLE_WIDTH - HANDLE_SIZE - 2 :
                this.method_46426() + 2;

        graphics.method_25294(this.method_46426(), this.method_46427(),
                this.method_46426() + TOGGLE_WIDTH,
                this.method_46427() + TOGGLE_HEIGHT,
                backgroundColor);

        // The 14-pixel handle spans y + 2 to y + 16, leaving 2 pixels above and below inside the
        // 18-pixel track.
        graphics.method_25294(handlePositionX, this.method_46427() + 2,
                handlePositionX + HANDLE_SIZE,
                this.method_46427() + HANDLE_SIZE + 2,
                COLOR_HANDLE);

        graphics.method_51439(
                class_310.method_1551().field_1772,
                label,
                this.method_46426() - 150,
                this.method_46427() + 5,
                0xFFFFFFFF,
                false
        );
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Reacts only when field_22763 and field_22764 are both set, method_25405 accepts the
        // point and button is 0; otherwise it returns false.
        if (this.field_22763 && this.field_22764 && this.method_25405(mouseX, mouseY) && button == 0) {
            this.method_25354(class_310.method_1551().method_1483());

            // The value flips before the callback, so onToggle receives the new state.
            value = !value;
            onToggle.accept(value);
            return true;
        }
        return false;
    }

    @Override
    protected void method_47399(class_6382 narrationElementOutput) {
        this.method_37021(narrationElementOutput);
    }

    public boolean getValue() {
        return value;
    }

    /**
     * Changes the state without calling onToggle, so updateSettings can sync widgets without
     * triggering a send.
     */
    public void setValue(boolean value) {
        this.value = value;
    }
}
