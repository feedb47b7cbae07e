/* Stand-in for Minecraft's ClientPlayerEntity (class_746): the player, its inventory, its chat and its connection. */
package net.minecraft;

public class class_746 {
    public final class_634 field_3944; // networkHandler
    private final class_1661 inventory = new class_1661();

    public class_746(class_634 networkHandler) { field_3944 = networkHandler; }

    /** The chat: each message is printed as it arrives. */
    public void method_7353(class_2561 message, boolean overlay) { class_310.method_1551().out.println("[chat] " + message.getString()); }

    public class_2561 method_5477() { return class_2561.method_43470("Player"); }

    public class_1661 method_31548() { return inventory; }

    public class_1799 method_6047() { return inventory.method_5438(inventory.field_7545); }
}
