/* Stand-in for Minecraft's Text and MutableText (class_2561): a literal string with formatting and appended siblings. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2561 {
    private final String text;
    private String codes = "";
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String text) { this.text = text; }

    public static class_2561 method_43470(String text) { return new class_2561(text); }

    public String getString() {
        StringBuilder out = new StringBuilder(text);
        for (class_2561 sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    public class_2561 method_27695(class_124... formattings) {
        for (class_124 f : formattings) method_27692(f);
        return this;
    }

    public class_2561 method_27692(class_124 formatting) {
        codes += "§" + formatting.code;
        return this;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** The text with its formatting as § codes, the form the renderer draws. */
    public String styled() {
        StringBuilder out = new StringBuilder("§r" + codes + text);
        for (class_2561 sibling : siblings) out.append(sibling.styled());
        return out.toString();
    }
}
