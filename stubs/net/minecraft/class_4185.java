// Stand-in for Minecraft's ButtonWidget: a labelled box that runs its action when clicked.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_2561 message;
    private final class_4241 onPress;

    private class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.message = message;
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    public void onClick() {
        onPress.onPress(this);
    }

    /**
     * A flat fill and centred label instead of the game's button sprites.
     */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(method_46426(), method_46427(), method_46426() + width, method_46427() + height, 0xFF555555);
        context.method_27534(null, message, method_46426() + width / 2, method_46427() + (height - 8) / 2, 0xFFFFFFFF);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        /**
         * Size stays 0 by 0 unless set, while the game's builder defaults to 150 by 20.
         */
        private int width;
        private int height;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
