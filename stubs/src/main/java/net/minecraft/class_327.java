/* Stand-in for Minecraft's TextRenderer (class_327): every glyph is 6 scaled pixels wide; § codes take no room. */
package net.minecraft;

public class class_327 {
    public int method_1727(String text) { return 6 * strip(text).length(); }

    /** The text without its § formatting codes. */
    public static String strip(String text) { return text.replaceAll("§.", ""); }
}
