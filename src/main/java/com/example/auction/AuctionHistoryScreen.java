/*
 * Shows a card with the current server's priced fingerprints listed on the left and, on the right,
 * a line graph of one fingerprint's recorded prices against time. The init method sizes the card
 * to the window, reads the item list from DataStorage and preselects the preloaded fingerprint
 * when the list holds it. Rendering draws the card, the clipped list and, for the selection, a
 * graph built from DataStorage's history, lowest and highest. A click in the list picks the row
 * under the cursor with the same row height and scroll offset the drawing uses, and the wheel
 * moves that offset within the list's overflow.
 */
package com.example.auction;

import java.time.Instant;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Browse & graph prices: the items with data on the current server in a scrollable list, and a line
 * graph of the picked item's recorded prices over time.
 */
public class AuctionHistoryScreen extends class_437 {

    /**
     * Card bounds (left, top, width, height), set in the init method; every other position is
     * derived from them.
     */
    private int px, py, pw, ph;

    /** The held item's fingerprint, or null; shown first when it has data. */
    private final String preload;
    /**
     * Fingerprint whose graph is drawn; null until a row is clicked or the preload matches an item
     * with data.
     */
    private String selected;
    /**
     * Fingerprints from DataStorage.getItems, which come from a TreeMap's keys and so are sorted;
     * refilled on each init.
     */
    private List<String> items = List.of();
    /**
     * Pixels the list is scrolled up, kept between 0 and maxScroll().
     */
    private int scrollOffset = 0;

    /**
     * Height of the title band above the list and the graph.
     */
    private static final int TITLE_H = 32;
    /**
     * Height kept free at the bottom for the Close button, placed 26 px above the card's bottom
     * edge.
     */
    private static final int BOTTOM_H = 36;
    private static final int ROW_H = 14;
    private static final int LIST_W = 130;
    /** Room left of the plot for the price labels. */
    private static final int LABEL_W = 60;

    public AuctionHistoryScreen(String preload) {
        super(class_2561.method_43470("AuctionTracker History"));
        this.preload = preload;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        // The same card as the help screen and the quick menu.
        pw = Math.min(this.field_22789 - 20, 1240);
        ph = this.field_22790 - 20;
        px = (this.field_22789 - pw) / 2;
        py = 10;
        items = DataStorage.getItems();
        // Only fills an empty selection, so when init runs again a row the user already picked is
        // kept.
        if (selected == null && items.contains(preload)) selected = preload;
        method_37063(class_4185
                .method_46430(class_2561.method_43470("Close"), btn -> method_25419())
                .method_46434(px + pw / 2 - 40, py + ph - 26, 80, 20)
                .method_46431());
    }

    private int contentTop()    { return py + TITLE_H; }
    private int contentBottom() { return py + ph - BOTTOM_H; }
    private int listX()         { return px + 6; }
    /**
     * List height minus visible height, never below zero: 20 rows are 280 px, so with a 200 px
     * tall content area the list scrolls at most 80 px.
     */
    private int maxScroll()     { return Math.max(0, items.size() * ROW_H - (contentBottom() - contentTop())); }

    /** The display name is what follows the item id in a fingerprint: "minecraft:diamond_sword_Diamond Sword". */
    static String nameOf(String fingerprint) { return fingerprint.replaceFirst("^[^:]*:[a-z0-9_./-]*_", ""); }

    private void drawText(class_332 ctx, String s, int x, int y, int col) {
        // Colours are passed as RGB; the OR sets the alpha byte so all text is drawn opaque.
        ctx.method_51433(field_22793, s, x, y, col | 0xFF000000, true);
    }

    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // A dim layer over the whole window, then the card fill, then its four one-pixel border
        // edges.
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101010);
        ctx.method_25294(px, py, px + pw, py + ph, 0xEE0D0D18);
        ctx.method_25294(px, py, px + pw, py + 1, 0xFF4466CC);
        ctx.method_25294(px, py + ph - 1, px + pw, py + ph, 0xFF4466CC);
        ctx.method_25294(px, py, px + 1, py + ph, 0xFF4466CC);
        ctx.method_25294(px + pw - 1, py, px + pw, py + ph, 0xFF4466CC);

        ctx.method_51439(field_22793, class_2561.method_43470("AuctionTracker")
                .method_27695(class_124.field_1075, class_124.field_1067)
                .method_10852(class_2561.method_43470("  —  ").method_27692(class_124.field_1063))
                .method_10852(class_2561.method_43470("Price History").method_27692(class_124.field_1068)), px + 14, py + 10, -1, true);

        if (items.isEmpty()) {
            drawText(ctx, "No prices recorded yet. Scan with /ah first!", px + 14, contentTop() + 4, 0xFF5566);
        } else {
            drawList(ctx, mouseX, mouseY);
            // The graph begins 14 px right of the list and, below, stretches to 8 px short of the
            // card's right edge.
            int gx = listX() + LIST_W + 14;
            if (selected != null) drawGraph(ctx, selected, gx, contentTop(), px + pw - 8 - gx, contentBottom() - contentTop());
            else if (preload != null) drawText(ctx, "Nothing recorded for " + nameOf(preload) + ".", gx, contentTop() + 4, 0xFF5566);
            else drawText(ctx, "Click an item to see its graph.", gx, contentTop() + 4, 0x6677AA);
        }

        // Called last so the Close button is drawn over the painted card.
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    private void drawList(class_332 ctx, int mouseX, int mouseY) {
        // Clipped so scrolled rows stay inside the list.
        ctx.method_44379(listX(), contentTop(), listX() + LIST_W, contentBottom());
        for (int i = 0; i < items.size(); i++) {
            // Rows shift up by the scroll offset; those pushed outside the content area are still
            // drawn but cut off by the clip.
            int rowY = contentTop() + i * ROW_H - scrollOffset;
            boolean hov = mouseX >= listX() && mouseX < listX() + LIST_W && mouseY >= rowY && mouseY < rowY + ROW_H;
            boolean picked = items.get(i).equals(selected);
            // Selection wins over hover; ROW_H - 1 leaves a one-pixel gap between rows.
            ctx.method_25294(listX(), rowY, listX() + LIST_W, rowY + ROW_H - 1, picked ? 0xFF1A2A50 : hov ? 0xFF111133 : 0x880A1628);
            drawText(ctx, nameOf(items.get(i)), listX() + 4, rowY + 3, picked ? 0x4499FF : 0x6677AA);
        }
        // Ends the clip begun before the loop, so the graph and the button are not cut to the
        // list's rectangle.
        ctx.method_44380();
    }

    /** Prices over time: x by the record's time, y between the lowest and the highest price. */
    private void drawGraph(class_332 ctx, String id, int x, int y, int w, int h) {
        // The id comes from the item list, whose entries got a record when created, so index 0
        // below exists.
        List<DataStorage.PriceRecord> history = DataStorage.getHistory(id);
        // The stored all-time lowest and highest are the extremes of this history.
        double lo = DataStorage.getMin(id), hi = DataStorage.getMax(id);
        // Records are appended as prices arrive, so the first and last give the span plotted on
        // the x axis.
        long t0 = history.get(0).time(), t1 = history.get(history.size() - 1).time();

        drawText(ctx, nameOf(id) + " §7(" + history.size() + " prices)", x, y, 0x4499FF);
        // The plot leaves LABEL_W on the left for the price labels, 16 px above for the heading
        // and 16 px below for the two date rows.
        int plotX = x + LABEL_W, plotY = y + 16, plotW = w - LABEL_W, plotH = h - 32;
        ctx.method_25294(plotX, plotY, plotX + 1, plotY + plotH, 0xFF334477);
        ctx.method_25294(plotX, plotY + plotH - 1, plotX + plotW, plotY + plotH, 0xFF334477);
        drawText(ctx, "$" + DataStorage.getNiceFormat(hi), x, plotY, 0xFF5566);
        drawText(ctx, "$" + DataStorage.getNiceFormat(lo), x, plotY + plotH - 8, 0x55FF77);
        String first = DataStorage.DATE.format(Instant.ofEpochMilli(t0));
        String last = DataStorage.DATE.format(Instant.ofEpochMilli(t1));
        drawText(ctx, first, plotX, plotY + plotH + 4, 0x6677AA);
        // The last date is right-aligned on a lower row than the first, so the two labels cannot
        // overlap on a narrow plot.
        drawText(ctx, last, plotX + plotW - field_22793.method_1727(last), plotY + plotH + 14, 0x6677AA);

        // Only read from the second record on, when they hold the previous dot.
        int prevX = 0, prevY = 0;
        for (int i = 0; i < history.size(); i++) {
            DataStorage.PriceRecord r = history.get(i);
            // One record, or all at one time or price, sits in the middle of that axis.
            int dotX = t1 == t0 ? plotX + plotW / 2 : plotX + 3 + (int) ((r.time() - t0) * (plotW - 6) / (t1 - t0));
            // Higher prices sit higher: with lo 100, hi 250, plotH 206, a price of 175 gives 75 *
            // 200 / 150 = 100, so dotY = plotY + 206 - 3 - 100 = plotY + 103.
            int dotY = hi == lo ? plotY + plotH / 2 : plotY + plotH - 3 - (int) ((r.price() - lo) * (plotH - 6) / (hi - lo));
            if (i > 0) line(ctx, prevX, prevY, dotX, dotY);
            // The 3×3 dot is drawn after the segment that reaches it, so it stays on top of the
            // line.
            ctx.method_25294(dotX - 1, dotY - 1, dotX + 2, dotY + 2, 0xFF55FF77);
            prevX = dotX;
            prevY = dotY;
        }
    }

    /** A line of one-pixel fills, one a step along its longer side. */
    private static void line(class_332 ctx, int x1, int y1, int x2, int y2) {
        // Stepping along the longer side leaves no gaps: from (0,0) to (4,2) gives 4 steps and
        // pixels (0,0), (1,0), (2,1), (3,1), (4,2), as integer division truncates.
        int steps = Math.max(Math.abs(x2 - x1), Math.abs(y2 - y1));
        for (int s = 0; s <= steps; s++) {
            int lx = x1 + (steps == 0 ? 0 : (x2 - x1) * s / steps);
            int ly = y1 + (steps == 0 ? 0 : (y2 - y1) * s / steps);
            ctx.method_25294(lx, ly, lx + 1, ly + 1, 0xFF44DDAA);
        }
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        if (mx >= listX() && mx < listX() + LIST_W && my >= contentTop() && my < contentBottom()) {
            // Matches drawList's row positions: with py 10 the content starts at 42, so a click at
            // y 58 unscrolled gives (58 - 42) / 14 = row 1.
            int row = (int) (my - contentTop() + scrollOffset) / ROW_H;
            // A click below the last row selects nothing but is still reported as handled.
            if (row < items.size()) selected = items.get(row);
            return true;
        }
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25401(double mx, double my, double hAmt, double vAmt) {
        // 12 px a wheel unit, as in the other screens.
        scrollOffset = Math.max(0, Math.min(maxScroll(), scrollOffset - (int) (vAmt * 12)));
        return true;
    }

    public boolean method_25421() { return false; }
}
