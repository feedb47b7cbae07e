/*
 * Draws a scrollable two-column menu of command rows grouped under section headers, and runs the
 * matching command when a row is clicked. buildLayout turns BUTTONS into MenuButton rows
 * positioned relative to the content top. rebuildNativeButtons lays an invisible clickable widget
 * over each visible row at the current scroll offset, while method_25394 paints the panel, headers
 * and rows itself. Scrolling clamps scrollOffset and rebuilds those widgets so hit areas follow
 * the painted rows. Each command closes the screen and a delayed task opens a fresh instance, so
 * toggle badges are read again; the wipe command needs two consecutive clicks, tracked in a static
 * flag.
 */
package com.example.auction;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_437;

/**
 * Every button is painted by hand; the widgets registered with method_37063 only catch clicks,
 * apart from the visible Close button.
 */
public class AuctionUIScreen extends class_437 {

    /**
     * Panel rectangle (x, y, width, height), set in method_25426; every drawn position and hit
     * area is derived from it.
     */
    private int px, py, pw, ph;

    /**
     * Pixels scrolled down, kept within 0..maxScroll() by method_25401; each reopen builds a new
     * instance, so it starts back at 0.
     */
    private int scrollOffset = 0;
    /**
     * Set by buildLayout; while it is 0, maxScroll() is 0 and no scrollbar is drawn.
     */
    private int totalContentHeight = 0;

    /**
     * Each row holds a label, a description (empty means none, and the command text moves up into
     * its slot), the command string matched by getToggleState and executeCommand, and a palette
     * index into the five-entry arrays in method_25394, so it must stay within 0..4.
     */
    private static final Object[][] BUTTONS = {
        {"Toggle scanner",    "Turn AH scanning on/off",       "/at scan",            1},
        {"Price history",     "Browse & graph prices",          "/at history",         4},
        {"Toggle tooltip",    "Show/hide price tooltips",       "/at tooltip",         0},
        {"Toggle reminders",  "Scan reminder on/off",           "/at remind",          0},
        {"Line 1 — header",      "", "/at toggle line1",  0},
        {"Line 2 — amount on AH","", "/at toggle line2",  0},
        {"Line 3 — lowest price","", "/at toggle line3",  0},
        {"Line 4 — low per stack","","/at toggle line4",  0},
        {"Line 5 — highest price","","/at toggle line5",  0},
        {"Line 6 — high per stack","","/at toggle line6", 0},
        {"Line 7 — all time low","",  "/at toggle line7", 0},
        {"Line 8 — all time high","", "/at toggle line8", 0},
        {"Line 9 — last seen",  "",  "/at toggle line9", 0},
        {"Line 10 — last scanned","","/at toggle line10",0},
        {"Reset held item",   "Wipe this item's price data",    "/at item reset",      3},
        {"Wipe entire database","Delete ALL price data",        "/at reset",           2},
    };

    /**
     * BUTTONS indices where a new section header starts, parallel to SECTION_NAMES and ascending;
     * the header walk is repeated in buildLayout, in the label loop of method_25394 and in getCol,
     * so all three must change together.
     */
    private static final int[]    SECTION_BEFORE = {0, 2, 4, 14};
    private static final String[] SECTION_NAMES  = {"Scanner", "Display", "Tooltip lines", "Data"};

    // Pre-computed positions built once on resize
    private record MenuButton(int relY, int w, int h, String label, String desc, String cmd, int color) {}
    /**
     * Filled by buildLayout in BUTTONS order, so index i here and in BUTTONS name the same row,
     * which getCol(i) relies on.
     */
    private final List<MenuButton> menuButtons = new ArrayList<>();

    /** Static, because the first click closes this menu and the second lands on a new one. */
    private static boolean pendingResetConfirm = false;

    // Native invisible buttons actually sent to Minecraft's screen system
    private final List<net.minecraft.class_4185> nativeMenuButtons = new ArrayList<>();

    public AuctionUIScreen() { super(net.minecraft.class_2561.method_43470("AuctionTracker UI")); }

    @Override
    protected void method_25426() {
        super.method_25426();
        // Width keeps a 10px margin each side, capped at 1240, and is centred; e.g. a 854-wide
        // screen gives pw 834 and px 10, while height leaves 10px above and below.
        pw = Math.min(this.field_22789 - 20, 1240);
        ph = this.field_22790 - 20;
        px = (this.field_22789 - pw) / 2;
        py = 10;
        // Cleared first because buildLayout only appends and this runs again on every resize;
        // buildLayout must precede rebuildNativeButtons, which reads the rows.
        menuButtons.clear();
        buildLayout();
        rebuildNativeButtons();
        // Close sits at py+ph-26, below contentBottom() (py+ph-32), so it never overlaps the
        // scrolling rows.
        this.method_37063(net.minecraft.class_4185.method_46430(
            net.minecraft.class_2561.method_43470("Close"),
            btn -> method_25419()
        ).method_46434(px + pw / 2 - 40, py + ph - 26, 80, 20).method_46431());
    }

    /**
     * Removes the previous widgets through the tracked list, then adds one per row that overlaps
     * the content band at the current scrollOffset; it must run after every change to scrollOffset
     * or layout.
     */
    private void rebuildNativeButtons() {
        // Remove old ones
        for (net.minecraft.class_4185 b : nativeMenuButtons) {
            this.method_37066(b);
        }
        nativeMenuButtons.clear();

        // Build native invisible buttons for current scroll position
        for (int i = 0; i < menuButtons.size(); i++) {
            MenuButton mb = menuButtons.get(i);
            int layoutCol = getCol(i);
            // The right-column offset w+6 matches the 6px gap in buildLayout and rightX in
            // method_25394, so the click area sits exactly over the painted row.
            int bx = px + 10 + (layoutCol == 1 ? mb.w() + 6 : 0);
            // Rows entirely above contentTop() or below contentBottom() get no widget at all.
            int by = contentTop() + mb.relY() - scrollOffset;

            // Only create if visible
            if (by + mb.h() < contentTop() || by > contentBottom()) continue;

            // A row cut by the content edge gets a button of its visible part only, so the hidden
            // part can't take clicks meant for the title or the Close button.
            int top = Math.max(by, contentTop()), bottom = Math.min(by + mb.h(), contentBottom());
            // Copied to a local so the lambda captures the command string rather than the loop's
            // record.
            final String cmd = mb.cmd();
            net.minecraft.class_4185 btn = net.minecraft.class_4185.method_46430(
                net.minecraft.class_2561.method_43470(""),
                b -> executeCommand(cmd)
            ).method_46434(bx, top, mb.w(), bottom - top).method_46431();
            btn.method_25350(0.0f); // invisible
            nativeMenuButtons.add(btn);
            this.method_37063(btn);
        }
    }

    /**
     * Each column is (pw-28)/2 wide: a 10px left margin, a 6px gap and a 12px right margin, e.g.
     * pw 834 gives 403. A row takes 36+6 = 42px, a figure method_25394 hard-codes.
     */
    private void buildLayout() {
        int bw = (pw - 28) / 2;
        int bh = 36;
        int gap = 6;
        int col = 0;
        int curY = 0;

        for (int i = 0; i < BUTTONS.length; i++) {
            // A header first closes a half-filled row, then adds 18px. Traced: Scanner at 0 puts
            // rows 0–1 at y 18; Display lifts curY from 60 to 78; Tooltip lines starts rows at
            // 138; Data puts rows 14–15 at 366.
            for (int s = 0; s < SECTION_BEFORE.length; s++) {
                if (SECTION_BEFORE[s] != i) continue;
                if (col == 1) { curY += bh + gap; col = 0; }
                curY += 18;
                break;
            }
            int btnX = 10 + col * (bw + gap);
            String label = (String) BUTTONS[i][0];
            String desc  = (String) BUTTONS[i][1];
            String cmd   = (String) BUTTONS[i][2];
            int color    = (int)    BUTTONS[i][3];
            menuButtons.add(new MenuButton(curY, bw, bh, label, desc, cmd, color));
            col++;
            if (col >= 2) { col = 0; curY += bh + gap; }
        }
        // A trailing single item still takes a full row height.
        if (col == 1) curY += bh + gap;
        // Adds 10px bottom padding; with the current BUTTONS this gives 408+10 = 418.
        totalContentHeight = curY + 10;
    }

    // Usable scrollable area — just under the title, above the close button
    private int contentTop()    { return py + 36; }
    /**
     * Leaves 32px at the bottom for the hint text and the Close button; contentTop() leaves 36px
     * for the title drawn at py+10.
     */
    private int contentBottom() { return py + ph - 32; }
    private int contentH()      { return contentBottom() - contentTop(); }

    /**
     * E.g. a 300-high screen gives ph 280 and contentH 280-68 = 212, so maxScroll is 418-212 =
     * 206.
     */
    private int maxScroll() { return Math.max(0, totalContentHeight - contentH()); }

    // ── Drawing ───────────────────────────────────────────────────────────────
    private void drawText(net.minecraft.class_332 ctx, String s, int x, int y, int col) {
        // ORing in 0xFF000000 forces full alpha, so callers can pass plain RGB such as 0x444466.
        ctx.method_51433(this.field_22793, s, x, y, col | 0xFF000000, true);
    }
    private void drawTitle(net.minecraft.class_332 ctx, net.minecraft.class_2561 text, int x, int y) {
        ctx.method_51439(this.field_22793, text, x, y, -1, true);
    }

    @Override
    public void method_25420(net.minecraft.class_332 ctx, int mouseX, int mouseY, float delta) {
        // Intentionally empty — we draw the full background ourselves
    }

    /**
     * Paints a full-screen dim layer, the bordered panel, the title, the clipped content (headers,
     * then rows), the scrollbar and hint, and finally calls super.
     */
    @Override
    public void method_25394(net.minecraft.class_332 ctx, int mouseX, int mouseY, float delta) {
        // ── Background ──────────────────────────────────────────────────────
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101010);
        ctx.method_25294(px, py, px + pw, py + ph, 0xEE0D0D18);
        ctx.method_25294(px,          py,          px + pw,  py + 1,       0xFF4466CC);
        ctx.method_25294(px,          py + ph - 1, px + pw,  py + ph,      0xFF4466CC);
        ctx.method_25294(px,          py,          px + 1,   py + ph,      0xFF4466CC);
        ctx.method_25294(px + pw - 1, py,          px + pw,  py + ph,      0xFF4466CC);

        // ── Title ───────────────────────────────────────────────────────────
        drawTitle(ctx, net.minecraft.class_2561.method_43470("AuctionTracker")
            .method_27695(net.minecraft.class_124.field_1075, net.minecraft.class_124.field_1067)
            .method_10852(net.minecraft.class_2561.method_43470("  —  ").method_27692(net.minecraft.class_124.field_1063))
            .method_10852(net.minecraft.class_2561.method_43470("Quick Menu").method_27692(net.minecraft.class_124.field_1068)),
            px + 10, py + 10);

        // ── Clip region for scrolling content ───────────────────────────────
        ctx.method_44379(px + 1, contentTop(), px + pw - 1, contentBottom());

        // Section labels
        int col = 0;
        // Repeats buildLayout's walk, with 42 standing for row height plus gap, because MenuButton
        // stores no header positions; each header is drawn 4px into its 18px band.
        int curY = 0;
        for (int i = 0; i < BUTTONS.length; i++) {
            for (int s = 0; s < SECTION_BEFORE.length; s++) {
                if (SECTION_BEFORE[s] != i) continue;
                if (col == 1) { curY += 42; col = 0; }
                int sy = contentTop() + curY - scrollOffset;
                drawText(ctx, SECTION_NAMES[s].toUpperCase(), px + 10, sy + 4, 0x444466);
                curY += 18;
                break;
            }
            col++;
            if (col >= 2) { col = 0; curY += 42; }
        }

        // ── Draw buttons ────────────────────────────────────────────────────
        int[] bgColors   = {0xFF111133, 0xFF0D1A0D, 0xFF1A0808, 0xFF1A0F05, 0xFF081510};
        // Five entries per palette, indexed by a row's color value; toggle rows ignore these and
        // use the on/off colours below.
        int[] bgHov      = {0xFF1A2255, 0xFF112211, 0xFF220E0E, 0xFF221408, 0xFF0D2218};
        int[] borColors  = {0xFF334477, 0xFF226633, 0xFF662233, 0xFF664422, 0xFF225544};
        int[] borHov     = {0xFF5577BB, 0xFF44AA55, 0xFFAA4455, 0xFFCC8833, 0xFF44AA88};
        int[] lblColors  = {0xFFEEEEFF, 0xFF55FF77, 0xFFFF5566, 0xFFFFAA44, 0xFF44DDAA};

        int bgOn    = 0xFF0D2211, bgOnH    = 0xFF133322;
        int bgOff   = 0xFF1A0808, bgOffH   = 0xFF2A0C0C;
        int borOn   = 0xFF33AA55, borOnH   = 0xFF55CC77;
        int borOff  = 0xFF882222, borOffH  = 0xFFAA4444;

        for (int i = 0; i < menuButtons.size(); i++) {
            MenuButton mb = menuButtons.get(i);
            int bw  = mb.w();
            int leftX  = px + 10;
            // rightX must equal px+10+w+6, the x used for the invisible widget in
            // rebuildNativeButtons.
            int rightX = px + 10 + bw + 6;
            int layoutCol = getCol(i);
            int bx = layoutCol == 0 ? leftX : rightX;
            int by = contentTop() + mb.relY() - scrollOffset;

            // Only draw if visible
            if (by + mb.h() < contentTop() || by > contentBottom()) continue;

            // The hover test also requires the pointer to be inside the content band, so a row
            // partly under the clip isn't highlighted from the title area.
            boolean hov = mouseX >= bx && mouseX <= bx + mb.w()
                       && mouseY >= by && mouseY <= by + mb.h()
                       && mouseY >= contentTop() && mouseY <= contentBottom();

            // null means the row isn't a toggle and uses its palette index; true or false selects
            // the green or red scheme and an ON/OFF badge. "Toggle scanner" has index 1, yet its
            // state always picks the scheme.
            Boolean state = getToggleState(mb.cmd());
            int c = mb.color();
            int bgC, borC;
            if (state != null) {
                bgC  = state ? (hov ? bgOnH : bgOn)  : (hov ? bgOffH : bgOff);
                borC = state ? (hov ? borOnH : borOn) : (hov ? borOffH : borOff);
            } else {
                bgC  = hov ? bgHov[c]  : bgColors[c];
                borC = hov ? borHov[c] : borColors[c];
            }

            ctx.method_25294(bx, by, bx + mb.w(), by + mb.h(), bgC);
            ctx.method_25294(bx, by,          bx + mb.w(),  by + 1,       borC);
            ctx.method_25294(bx, by + mb.h()-1,bx+mb.w(),  by + mb.h(),  borC);
            ctx.method_25294(bx, by,           bx + 1,     by + mb.h(),  borC);
            ctx.method_25294(bx + mb.w()-1,  by, bx + mb.w(), by + mb.h(),borC);

            // Toggle labels take their colour from the state, as the background does.
            int lblCol = state != null
                ? (state ? 0xFF55FF77 : 0xFFFF5566)
                : lblColors[c];
            drawText(ctx, mb.label(), bx + 6, by + 5, lblCol);
            if (!mb.desc().isEmpty()) drawText(ctx, mb.desc(), bx + 6, by + 16, 0x6677AA);

            if (state != null) {
                String badge = state ? "ON" : "OFF";
                int badgeCol = state ? 0xFF44CC66 : 0xFFCC4444;
                // The badge is right-aligned: its pixel width from method_1727 plus a 6px inset is
                // subtracted from the row's right edge.
                drawText(ctx, badge, bx + mb.w() - this.field_22793.method_1727(badge) - 6, by + 5, badgeCol);
            }

            // Without a description the command text moves up from y+26 to y+20.
            drawText(ctx, mb.cmd(), bx + 6, by + (mb.desc().isEmpty() ? 20 : 26), 0x3355AA);
        }

        ctx.method_44380(); // pop clip

        // ── Scrollbar (only if needed) ───────────────────────────────────────
        if (maxScroll() > 0) {
            int sbX = px + pw - 5;
            int sbH = contentH();
            int sbY = contentTop();
            ctx.method_25294(sbX, sbY, sbX + 3, sbY + sbH, 0x30FFFFFF);
            // The thumb length is the visible fraction of the track, at least 20px; e.g.
            // 212*212/(212+206) = 107, leaving 105px of travel that scrollOffset/maxScroll() is
            // scaled over.
            int thumbH = Math.max(20, sbH * sbH / (sbH + maxScroll()));
            int thumbY = sbY + (int)((double)scrollOffset / maxScroll() * (sbH - thumbH));
            ctx.method_25294(sbX, thumbY, sbX + 3, thumbY + thumbH, 0xFF4466CC);
        }

        // Drawn after the clip is popped, in the strip between contentBottom() and the Close
        // button.
        if (maxScroll() > 0) {
            drawText(ctx, "scroll to see more", px + pw / 2 - this.field_22793.method_1727("scroll to see more") / 2,
              contentBottom() + 2, 0x335555);
        }

        // Called last, so whatever super draws lands above the panel painted here.
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    // Returns 0=left col, 1=right col for flat index i, accounting for section gaps
    private int getCol(int buttonIndex) {
        // Replays the column counter from buildLayout up to buttonIndex; a section start resets a
        // column of 1 to 0. An index past BUTTONS ends the loop and returns the last counter.
        int col = 0;
        for (int i = 0; i < BUTTONS.length && i <= buttonIndex; i++) {
            for (int s = 0; s < SECTION_BEFORE.length; s++) {
                if (SECTION_BEFORE[s] == i && col == 1) { col = 0; break; }
            }
            if (i == buttonIndex) return col;
            col++;
            if (col >= 2) col = 0;
        }
        return col;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (mouseY < contentTop() || mouseY > contentBottom()) {
            // Close button still works
            return super.method_25402(mouseX, mouseY, button);
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    // Scroll support
    @Override
    public boolean method_25401(double mouseX, double mouseY, double h, double v) {
        // Each wheel unit moves 12px, and positive v scrolls up by subtracting; e.g. v = 1 at
        // offset 30 gives 18, clamped to 0..maxScroll(). The widgets are rebuilt so their hit
        // areas move with the rows.
        scrollOffset = Math.max(0, Math.min(maxScroll(), scrollOffset - (int)(v * 12)));
        rebuildNativeButtons();
        return true;
    }

    /**
     * Only command strings listed here show as toggles; tooltip lines report shown as the inverse
     * of isLineHidden, and reminders report on as the inverse of isSilent.
     */
    private Boolean getToggleState(String cmd) {
        return switch (cmd) {
            case "/at scan"           -> AuctionBot.isScannerEnabled();
            case "/at tooltip"        -> DataStorage.shouldShowTooltip();
            case "/at remind"         -> !DataStorage.isSilent();
            case "/at toggle line1"   -> !DataStorage.isLineHidden(1);
            case "/at toggle line2"   -> !DataStorage.isLineHidden(2);
            case "/at toggle line3"   -> !DataStorage.isLineHidden(3);
            case "/at toggle line4"   -> !DataStorage.isLineHidden(4);
            case "/at toggle line5"   -> !DataStorage.isLineHidden(5);
            case "/at toggle line6"   -> !DataStorage.isLineHidden(6);
            case "/at toggle line7"   -> !DataStorage.isLineHidden(7);
            case "/at toggle line8"   -> !DataStorage.isLineHidden(8);
            case "/at toggle line9"   -> !DataStorage.isLineHidden(9);
            case "/at toggle line10"  -> !DataStorage.isLineHidden(10);
            default -> null;
        };
    }

    /**
     * Returns at once while client.field_1724 is null. Otherwise it dispatches on the command: the
     * two-step wipe, the history screen, other "/at" subcommands handled in-process, and anything
     * else sent via method_45730.
     */
    private void executeCommand(String cmd) {
        net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
        if (client.field_1724 == null) return;

        if (cmd.equals("/at reset")) {
            // Second consecutive click: clears the flag, closes the screen, runs the reset, then
            // schedules the same delayed reopen as the first click.
            if (pendingResetConfirm) {
                pendingResetConfirm = false;
                client.execute(() -> client.method_1507(null));
                AuctionTracker.handleAtPublic(client, "reset");
                AuctionTracker.handleAtPublic(client, "reset");
                // The delay runs on a background executor, so client.execute moves the reopen back
                // onto the client; a new menu opens only if client.field_1755 is null, leaving any
                // screen opened meanwhile in place.
                java.util.concurrent.CompletableFuture.delayedExecutor(1250, java.util.concurrent.TimeUnit.MILLISECONDS).execute(() -> {
                    client.execute(() -> {
                        if (client.field_1755 == null) client.method_1507(new AuctionUIScreen());
                    });
                });
            } else {
                // First click: arms the flag, closes the menu, posts a chat prompt and reopens
                // after 1250ms; the new instance sees the flag because it is static.
                pendingResetConfirm = true;
                client.execute(() -> client.method_1507(null));
                client.field_1724.method_7353(
                    net.minecraft.class_2561.method_43470("§b§l[AuctionTracker] §r§eClick §cWipe entire database §eagain to confirm!"),
                    false);
                java.util.concurrent.CompletableFuture.delayedExecutor(1250, java.util.concurrent.TimeUnit.MILLISECONDS).execute(() -> {
                    client.execute(() -> {
                        if (client.field_1755 == null) client.method_1507(new AuctionUIScreen());
                    });
                });
            }
            return;
        }

        // Any other command disarms the wipe, so the two wipe clicks must come one after the
        // other.
        pendingResetConfirm = false;

        if (cmd.equals("/at history")) {
            net.minecraft.class_1799 held = client.field_1724.method_6047();
            // Passes the held stack's fingerprint, or null for an empty hand, so the history
            // screen can open on that item.
            String preload = held.method_7960() ? null : AuctionScanner.getFingerprint(held);
            client.execute(() -> client.method_1507(new AuctionHistoryScreen(preload) {
                // Overriding method_25419 makes leaving the history screen open a new menu rather
                // than closing everything.
                @Override public void method_25419() { net.minecraft.class_310.method_1551().method_1507(new AuctionUIScreen()); }
            }));
            return;
        }

        // For /at subcommands — call handleAtPublic directly with parsed args
        if (cmd.startsWith("/at")) {
            // Drops the "/at " prefix, e.g. "/at toggle line3" becomes "toggle line3", and a bare
            // "/at" gives "". The handler runs right away; the close and the 800ms reopen make the
            // badges reflect the new state.
            String sub = cmd.length() > 4 ? cmd.substring(4).trim() : "";
            AuctionTracker.handleAtPublic(client, sub);
            // Close overlay briefly then reopen so UI refreshes with new state
            client.execute(() -> client.method_1507(null));
            java.util.concurrent.CompletableFuture.delayedExecutor(800, java.util.concurrent.TimeUnit.MILLISECONDS).execute(() -> {
                client.execute(() -> {
                    if (client.field_1755 == null) client.method_1507(new AuctionUIScreen());
                });
            });
            return;
        }

        // Other commands — close, send via packet, reopen
        String stripped = cmd.substring(1);
        // Strips the leading slash, e.g. "/foo bar" becomes "foo bar", and closes the screen
        // before sending it through field_3944.method_45730 on the client.
        client.execute(() -> {
            client.method_1507(null);
            client.field_1724.field_3944.method_45730(stripped);
        });
        java.util.concurrent.CompletableFuture.delayedExecutor(1250, java.util.concurrent.TimeUnit.MILLISECONDS).execute(() -> {
            client.execute(() -> {
                if (client.field_1755 == null) client.method_1507(new AuctionUIScreen());
            });
        });
    }

    @Override
    public boolean method_25404(int key, int scan, int mods) {
        // Key code 256 closes through method_25419 and reports the key handled; any other key goes
        // to super.
        if (key == 256) { method_25419(); return true; }
        return super.method_25404(key, scan, mods);
    }

    // Don't pause the game
    @Override
    public boolean method_25421() { return false; }
}
