/*
 * Stand-in for Minecraft's DrawContext (class_332): Java2D stands in for the renderer. It draws one frame in
 * scaled pixels into an image twice the window's size (GUI scale 2) and keeps every text it drew, with its
 * position, unless the scissor hides it.
 */
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

public class class_332 {
    static { System.setProperty("java.awt.headless", "true"); }

    /** The colours of the § codes 0-9 and a-f. */
    private static final int[] CODE_COLORS = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};

    private final BufferedImage image;
    private final Graphics2D g;
    public final List<String> texts = new ArrayList<>();

    public class_332(int width, int height) {
        image = new BufferedImage(width * 2, height * 2, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.scale(2, 2);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * The shadow flag is ignored here; the game draws a dark offset copy under the text when it is
     * true.
     */
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        int width = renderer.method_1727(text);
        Shape clip = g.getClip();
        if (!text.isEmpty() && (clip == null || clip.intersects(x, y, Math.max(width, 1), 9))) texts.add(x + "," + y + " " + class_327.strip(text));
        Color base = new Color(color, true);
        g.setColor(base);
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 8));
        int cx = x;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                int index = Character.digit(code, 16);
                if (index >= 0) g.setColor(new Color(CODE_COLORS[index]));
                else if (code == 'l') g.setFont(g.getFont().deriveFont(Font.BOLD));
                else if (code == 'r') { g.setColor(base); g.setFont(g.getFont().deriveFont(Font.PLAIN)); }
                continue;
            }
            g.drawString(String.valueOf(c), cx, y + 8);
            cx += 6;
        }
        return cx;
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(renderer, text.styled(), x, y, color, shadow);
    }

    /**
     * This replaces the clip outright and method_44380 drops it; the game's scissor calls push
     * onto and pop from a stack, each area cut to the one below.
     */
    public void method_44379(int x1, int y1, int x2, int y2) { g.setClip(x1, y1, x2 - x1, y2 - y1); }

    public void method_44380() { g.setClip(null); }

    public void save(File file) throws IOException { ImageIO.write(image, "png", file); }
}
