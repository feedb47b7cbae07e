/* Stand-in for Minecraft's Screen (class_437): title, size, buttons, and the mouse and key events a screen gets. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    private final class_2561 title;
    public int field_22789; // width
    public int field_22790; // height
    protected class_327 field_22793; // textRenderer
    private final List<class_4185> children = new ArrayList<>();

    protected class_437(class_2561 title) { this.title = title; }

    public class_2561 method_25440() { return title; }

    /** Called by setScreen: takes the window's size, drops old buttons and runs init. */
    public void method_25423(class_310 client, int width, int height) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        children.clear();
        method_25426();
    }

    protected void method_25426() {}

    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
        ctx.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }

    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        method_25420(ctx, mouseX, mouseY, delta);
        for (class_4185 child : children) child.method_25394(ctx, mouseX, mouseY, delta);
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { return false; }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_4185 child : List.copyOf(children)) if (child.method_25402(mouseX, mouseY, button)) return true;
        return false;
    }

    /** Escape (256) closes the screen. */
    public boolean method_25404(int key, int scanCode, int modifiers) {
        // Escape always closes here and other keys do nothing; the game first asks
        // shouldCloseOnEsc, and Tab and the arrow keys move focus.
        if (key != 256) return false;
        method_25419();
        return true;
    }

    public void method_25419() { class_310.method_1551().method_1507(null); }

    public boolean method_25421() { return true; }

    protected <T extends class_4185> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_37066(class_4185 child) { children.remove(child); }
}
