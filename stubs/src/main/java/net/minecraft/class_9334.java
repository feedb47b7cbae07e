/* Stand-in for Minecraft's DataComponentTypes (class_9334): the two components the mod reads. */
package net.minecraft;

public final class class_9334 {
    private class_9334() {}

    public static final class_9331<class_2561> field_49631 = new class_9331<>(); // CUSTOM_NAME
    public static final class_9331<class_9290> field_49632 = new class_9331<>(); // LORE
}
