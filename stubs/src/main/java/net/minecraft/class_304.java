/* Stand-in for Minecraft's KeyBinding (class_304): a named key that counts its presses until they are taken. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> REGISTERED = new ArrayList<>();

    private final int code;
    private int timesPressed;

    public class_304(String name, class_3675.class_307 type, int code, String category) { this.code = code; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public static void register(class_304 binding) { REGISTERED.add(binding); }

    /** A key pressed with no screen open presses every binding bound to it. */
    public static void press(int code) {
        for (class_304 binding : REGISTERED) if (binding.code == code) binding.timesPressed++;
    }
}
