// Stand-in for Minecraft's ClickableWidget: a box on the screen that draws itself and takes clicks.
package net.minecraft;

public abstract class class_339 {
    private final int x;
    private final int y;
    protected final int width;
    protected final int height;
    public boolean field_22763 = true;
    public boolean field_22764 = true;

    /**
     * The message is dropped here, while the game's widget keeps it for its text and narration.
     */
    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (field_22764) {
            method_48579(context, mouseX, mouseY, delta);
        }
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void method_25354(class_1144 soundManager) {
        soundManager.play(class_3417.field_15015.comp_349());
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (field_22763 && field_22764 && method_25405(mouseX, mouseY) && button == 0) {
            method_25354(class_310.method_1551().method_1483());
            onClick();
            return true;
        }
        return false;
    }

    public void onClick() {
    }

    protected abstract void method_47399(class_6382 builder);

    /**
     * This stays empty here, while the game's widget adds its own narration.
     */
    protected void method_37021(class_6382 builder) {
    }
}
