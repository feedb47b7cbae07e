/*
 * Shows a scrollable help card that lists the tracker's commands in titled sections. method_25426
 * sizes the card from the screen, adds up the content height and adds a Close button. method_25394
 * then draws the dimmed backdrop, the bordered card, the title, the clipped rows shifted by
 * scrollOffset, and a scrollbar when the rows overflow. method_25401 moves scrollOffset within the
 * range that maxScroll allows. Drawing and scrolling depend on the layout fields, which stay zero
 * until method_25426 has run.
 */
package com.example.auction;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class AuctionHelpScreen extends class_437 {

    /**
     * Card position and size, set in method_25426 from the current screen size.
     */
    private int px, py, pw, ph;

    /**
     * Pixels the row list is shifted up, kept within 0..maxScroll() by the wheel handler.
     */
    private int scrollOffset = 0;
    private int totalContentH = 0;

    /**
     * Each entry holds a heading at index 0 followed by command/description pairs, so its length
     * must be odd; both the height sum and the drawing loop read pairs at i and i + 1.
     */
    private static final String[][] SECTIONS = {
        { "SCANNER",
          "/at scan",               "Toggle AH scanning on/off",
          "/at tooltip",            "Toggle item tooltips on/off",
          "/at remind",             "Toggle scan reminders on/off" },
        { "DATA",
          "/at item reset",         "Reset held item price data",
          "/at reset",              "Wipe entire database",
          "/at toggle line<1-10>",  "Toggle individual tooltip lines" },
        { "SCREENS",
          "/at ui",                 "Open clickable quick menu",
          "/at history",            "View price history graph",
          "/at help",               "Show this help screen" },
    };

    private static final int ROW_H = 32;
    private static final int TITLE_H = 32;
    private static final int BOTTOM_H = 36;

    public AuctionHelpScreen() {
        super(class_2561.method_43470("AuctionTracker Help"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Leaves a 10-pixel margin on each side and caps the width at 1240; a screen 854 wide
        // gives pw 834 and px 10.
        pw = Math.min(this.field_22789 - 20, 1240);
        ph = this.field_22790 - 20;
        px = (this.field_22789 - pw) / 2;
        py = 10;

        // Reset before summing so a repeat call after a resize doesn't add to the old total. The
        // sum matches the drawing loop: 14 for the heading, ROW_H per pair and a 10-pixel gap, so
        // each current section is 14 + 3·32 + 10 = 120, and 360 in total.
        totalContentH = 0;
        for (String[] section : SECTIONS) {
            totalContentH += 14;
            totalContentH += ((section.length - 1) / 2) * ROW_H;
            totalContentH += 10;
        }

        // Places the button 26 pixels above the card's bottom edge, inside the BOTTOM_H band that
        // the list never draws into.
        method_37063(class_4185
                .method_46430(class_2561.method_43470("Close"), btn -> method_25419())
                .method_46434(px + pw / 2 - 40, py + ph - 26, 80, 20)
                .method_46431());
    }

    private int contentTop()    { return py + TITLE_H; }
    private int contentBottom() { return py + ph - BOTTOM_H; }
    private int contentH()      { return contentBottom() - contentTop(); }
    /**
     * Zero when all rows fit, which also hides the scrollbar.
     */
    private int maxScroll()     { return Math.max(0, totalContentH - contentH()); }

    private void drawText(class_332 ctx, String s, int x, int y, int col) {
        // ORs in full alpha, so callers can pass plain 0xRRGGBB colours.
        ctx.method_51433(field_22793, s, x, y, col | 0xFF000000, true);
    }

    private void drawTitle(class_332 ctx, class_2561 text, int x, int y) {
        ctx.method_51439(field_22793, text, x, y, -1, true);
    }

    // Background is drawn in method_25394 instead.
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Full-screen dimming
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101010);

        // Card
        ctx.method_25294(px, py, px + pw, py + ph, 0xEE0D0D18);
        ctx.method_25294(px, py, px + pw, py + 1, 0xFF4466CC);
        ctx.method_25294(px, py + ph - 1, px + pw, py + ph, 0xFF4466CC);
        ctx.method_25294(px, py, px + 1, py + ph, 0xFF4466CC);
        ctx.method_25294(px + pw - 1, py, px + pw, py + ph, 0xFF4466CC);

        int tx = px + 14;
        drawTitle(ctx, class_2561.method_43470("AuctionTracker")
                .method_27695(class_124.field_1075, class_124.field_1067)
                .method_10852(class_2561.method_43470("  —  ").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470("Help").method_27692(class_124.field_1068)), tx, py + 10);

        // Clips to the band between the title and the button, so scrolled rows can't cover either;
        // method_44380 below ends the clip.
        ctx.method_44379(px + 1, contentTop(), px + pw - 1, contentBottom());
        int rowY = contentTop() - scrollOffset;

        for (String[] section : SECTIONS) {
            drawText(ctx, section[0], tx, rowY, 0x445566);
            rowY += 14;
            for (int i = 1; i < section.length; i += 2) {
                String cmd  = section[i];
                String desc = section[i + 1];
                ctx.method_25294(px + 6, rowY, px + pw - 6, rowY + ROW_H - 2, 0x880A1628);
                ctx.method_25294(px + 6,      rowY,            px + pw - 6, rowY + 1, 0xFF1A2A50);
                ctx.method_25294(px + 6,      rowY + ROW_H-3,  px + pw - 6, rowY + ROW_H - 2, 0xFF1A2A50);
                drawText(ctx, cmd,  tx + 6, rowY +  6, 0x4499FF);
                drawText(ctx, desc, tx + 6, rowY + 18, 0x2A5080);
                rowY += ROW_H;
            }
            rowY += 10;
        }

        ctx.method_44380();

        if (maxScroll() > 0) {
            int sbX = px + pw - 5, sbH = contentH(), sbY = contentTop();
            ctx.method_25294(sbX, sbY, sbX + 3, sbY + sbH, 0x30FFFFFF);
            // Thumb height shrinks as the hidden part grows, with a floor of 20; sbH 200 and
            // maxScroll 160 give 200·200/360 = 111.
            int thumbH = Math.max(20, sbH * sbH / (sbH + maxScroll()));
            // maxScroll() is positive in this branch, so the ratio runs from 0 to 1 and the thumb
            // ends flush with the track's bottom.
            int thumbY = sbY + (int)((double)scrollOffset / maxScroll() * (sbH - thumbH));
            ctx.method_25294(sbX, thumbY, sbX + 3, thumbY + thumbH, 0xFF4466CC);
        }

        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25401(double mx, double my, double hAmt, double vAmt) {
        // Each wheel unit moves 12 pixels; a positive vAmt lowers the offset, showing earlier
        // rows.
        scrollOffset = Math.max(0, Math.min(maxScroll(), scrollOffset - (int)(vAmt * 12)));
        return true;
    }

    public boolean method_25421() { return false; }
}
