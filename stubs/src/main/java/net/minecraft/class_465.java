/* Stand-in for Minecraft's HandledScreen (class_465): a container screen; a frame draws its slots and finds the focused one. */
package net.minecraft;

public class class_465<T extends class_1703> extends class_437 {
    private final T handler;
    protected class_1735 field_2787; // focusedSlot
    public int field_2776, field_2800; // x, y of the background

    public class_465(T handler, class_2561 title) {
        super(title);
        this.handler = handler;
    }

    public T method_17577() { return handler; }

    @Override
    protected void method_25426() {
        // The background is 176 by 222 for every handler; in the game each screen sets its own
        // size.
        field_2776 = (field_22789 - 176) / 2;
        field_2800 = (field_22790 - 222) / 2;
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        ctx.method_25294(field_2776, field_2800, field_2776 + 176, field_2800 + 222, 0xFFC6C6C6);
        ctx.method_51439(field_22793, method_25440(), field_2776 + 8, field_2800 + 6, 0xFF404040, false);
        field_2787 = null;
        for (class_1735 slot : handler.field_7761) {
            int sx = field_2776 + slot.field_7873, sy = field_2800 + slot.field_7872;
            ctx.method_25294(sx, sy, sx + 16, sy + 16, slot.method_7681() ? 0xFF6C8CB0 : 0xFF8B8B8B);
            if (mouseX >= sx && mouseX < sx + 16 && mouseY >= sy && mouseY < sy + 16) field_2787 = slot;
        }
    }
}
