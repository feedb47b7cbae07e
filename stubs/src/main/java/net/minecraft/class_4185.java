/* Stand-in for Minecraft's ButtonWidget (class_4185), its Builder (class_7840) and PressAction (class_4241). */
package net.minecraft;

public class class_4185 {
    private final class_2561 message;
    private final class_4241 onPress;
    private final int x, y, width, height;
    private float alpha = 1.0f;

    private class_4185(class_7840 b) {
        message = b.message;
        onPress = b.onPress;
        x = b.x;
        y = b.y;
        width = b.width;
        height = b.height;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) { return new class_7840(message, onPress); }

    public void method_25350(float alpha) { this.alpha = alpha; }

    /** A button at alpha 0 draws nothing but still takes clicks. */
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        if (alpha <= 0) return;
        boolean hovered = method_25405(mouseX, mouseY);
        ctx.method_25294(x, y, x + width, y + height, hovered ? 0xFF7A7A7A : 0xFF5A5A5A);
        ctx.method_25294(x, y + height - 1, x + width, y + height, 0xFF000000);
        class_327 font = class_310.method_1551().field_1772;
        ctx.method_51439(font, message, x + (width - font.method_1727(message.getString())) / 2, y + (height - 8) / 2, -1, true);
    }

    public boolean method_25405(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * Every mouse button presses it here; the game's widgets answer only the left button, and only
     * while active and visible.
     */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!method_25405(mouseX, mouseY)) return false;
        onPress.onPress(this);
        return true;
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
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

        public class_4185 method_46431() { return new class_4185(this); }
    }
}
