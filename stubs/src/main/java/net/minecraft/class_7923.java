/* Stand-in for Minecraft's Registries (class_7923): the item registry gives an item's id. */
package net.minecraft;

public final class class_7923 {
    public static final class_7923 field_41178 = new class_7923(); // ITEM

    public class_2960 method_10221(class_1792 item) { return item.id; }
}
