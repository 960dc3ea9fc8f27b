// Stand-in for Minecraft's Screen: a title, a size and its widgets; draws (after the background) and clicks go to them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public void method_25423(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    /** As the game's render: the background first, then the widgets. */
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        children.forEach(child -> child.method_25394(context, mouseX, mouseY, delta));
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // One flat fill stands in for the game's background, which blurs and darkens the world or
        // draws the panorama.
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public boolean method_25421() {
        return true;
    }

    /**
     * Unlike the game's screen, the clicked widget is not made focused or set dragging.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                return true;
            }
        }
        return false;
    }
}
