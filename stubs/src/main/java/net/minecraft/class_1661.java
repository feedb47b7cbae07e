/* Stand-in for Minecraft's PlayerInventory (class_1661): 36 slots, 0-8 the hotbar, and the selected hotbar slot. */
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    public final class_1799[] field_7547 = new class_1799[36]; // main
    public int field_7545; // selectedSlot

    public class_1661() { Arrays.fill(field_7547, class_1799.field_8037); }

    public int method_5439() { return field_7547.length; }

    public class_1799 method_5438(int slot) { return field_7547[slot]; }
}
