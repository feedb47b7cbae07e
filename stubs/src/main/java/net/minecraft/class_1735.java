/* Stand-in for Minecraft's Slot (class_1735): one place of an inventory, shown at x, y of its screen. */
package net.minecraft;

public class class_1735 {
    private final class_1799[] inventory;
    private final int index;
    public final int field_7873; // x
    public final int field_7872; // y
    public int field_7874; // id in the screen handler

    public class_1735(class_1799[] inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        field_7873 = x;
        field_7872 = y;
    }

    public boolean method_7681() { return !method_7677().method_7960(); }

    public class_1799 method_7677() { return inventory[index]; }

    public int method_34266() { return index; }
}
