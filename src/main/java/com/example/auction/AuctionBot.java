package com.example.auction;

import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_465;

/**
 * The scanner: on an open "AuctionHouse - All" screen it records every listing of each page and
 * turns to the next one, until the last page.
 */
public final class AuctionBot {

    /** Static members only, never instantiated. */
    private AuctionBot() {}

    /** About a second at 20 ticks a second, for the server to fill a page before it is read. */
    private static final int PAGE_WAIT_TICKS = 20;

    private static boolean scannerEnabled = true;
    /** Zero until a full scan has completed in this session. */
    private static long lastScanCompletedTime = 0;

    private static boolean scanning = false;
    /** Set when the last page was read; nothing more happens until the screen is left. */
    private static boolean finished = false;
    private static int waitTicks, pages, listings;

    public static boolean isScannerEnabled() { return scannerEnabled; }
    public static void setScannerEnabled(boolean enabled) { scannerEnabled = enabled; }
    public static long getLastScanCompletedTime() { return lastScanCompletedTime; }

    public static void tick(class_310 client) {
        if (!scannerEnabled || client.field_1724 == null || !(client.field_1755 instanceof class_465<?> screen)
                || !screen.method_25440().getString().contains("AuctionHouse - All")) {
            // Leaving the screen, or turning the scanner off, forgets a scan under way.
            scanning = false;
            finished = false;
            return;
        }
        if (finished) return;
        if (!scanning) {
            scanning = true;
            waitTicks = pages = listings = 0;
            DataStorage.clearSession();
        }
        // The page is not turned while the player reads a listing.
        if (++waitTicks < PAGE_WAIT_TICKS || AuctionScreenContext.isHoveringAHSlot()) return;
        waitTicks = 0;

        class_1703 handler = screen.method_17577();
        class_1735 nextPage = null;
        for (class_1735 slot : handler.field_7761) {
            if (slot.field_7874 < 45 && slot.method_7681()) {
                AuctionScanner.scanSlot(slot.method_7677());
                listings++;
            } else if (slot.field_7874 >= 45 && slot.field_7874 <= 53 && slot.method_7681()
                    && slot.method_7677().method_7964().getString().replaceAll("§[0-9a-fk-or]", "").trim().equalsIgnoreCase("Next Page")) {
                nextPage = slot;
            }
        }
        pages++;
        if (nextPage != null) {
            client.field_1761.method_2906(handler.field_7763, nextPage.field_7874, 0, class_1713.field_7790, client.field_1724);
            return;
        }

        finished = true;
        lastScanCompletedTime = System.currentTimeMillis();
        DataStorage.setLastScanTime();
        client.field_1724.method_7353(class_2561.method_43470(AT.ok("Scan complete: " + pages + " pages, " + listings + " listings.")), false);
    }
}
