/* Stand-in for Minecraft's Formatting (class_124): the formattings the mod uses, by their § code. */
package net.minecraft;

public enum class_124 {
    field_1075('b'), // AQUA
    field_1067('l'), // BOLD
    field_1063('8'), // DARK_GRAY
    field_1068('f'); // WHITE

    final char code;

    class_124(char code) { this.code = code; }
}
