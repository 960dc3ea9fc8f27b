// Stand-in for Minecraft's client (MinecraftClient): the one modded client, bound to one player on the
// server. It shows a screen at a window size and records what it draws and plays.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public final class_327 field_1772 = new class_327();
    public final List<String> shown = new ArrayList<>();
    public class_3222 player;
    public class_437 currentScreen;
    private final class_1144 soundManager = new class_1144(shown);

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        task.run();
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public void method_1507(class_437 screen) {
        currentScreen = screen;
        if (screen == null) {
            shown.add("[screen closed]");
            return;
        }
        screen.method_25423(this, 640, 360);
        render();
    }

    public void render() {
        shown.add("[screen] " + currentScreen.field_22785.getString());
        currentScreen.method_25394(new class_332(shown), 0, 0, 0);
    }

    /** A left click on the open screen, then the screen is drawn again. */
    public void click(double x, double y) {
        if (currentScreen != null) {
            currentScreen.method_25402(x, y, 0);
        }
        if (currentScreen != null) {
            render();
        }
    }
}
