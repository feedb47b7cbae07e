/*
 * Drives the scanner through the game verbs on an auction house of 100 listings over three pages
 * of 45, 45 and 10. The price on slot 0 tells which page is shown, so the tests check page turns,
 * the single completion message and the tooltip figures after a scan, as well as pausing while a
 * listing is hovered, switching the scanner off mid-scan, ignoring other auction house titles and
 * the reminder setting.
 */
package com.example.auction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The scanner that pages through "AuctionHouse - All", and the reminder to use it. */
class AuctionBotTest extends GameTest {

    /** 100 listings, 3 pages; the listing numbered N costs $N, so slot 0 tells the page (1, 46, 91). */
    private static String auctionHouse(String title) throws Exception {
        String[] listings = new String[100];
        // Even indexes are diamonds, so the 50 diamonds cost $1, $3, … $99, the figures the
        // tooltip checks expect.
        for (int i = 0; i < 100; i++) listings[i] = (i % 2 == 0 ? "minecraft:diamond" : "minecraft:emerald") + "||1|Price: $" + (i + 1);
        return run("open " + items("ah.txt", listings) + " " + title);
    }

    private static String firstListingPrice() { return slot(0).method_7950().get(1).getString(); }

    @Test
    void scanPagesThroughTheWholeAuctionHouse() throws Exception {
        assertTrue(run("hold minecraft:diamond||1", "tooltip").contains("Last Scanned: §cScan AH first!"));
        auctionHouse("AuctionHouse - All");
        // One page is read each 20 ticks: page 1 at tick 20, page 2 at 40, the last at 60, so 45 +
        // 45 + 10 = 100 listings; later ticks add nothing once finished.
        String out = run("tick 100");
        assertTrue(out.contains("Scan complete: 3 pages, 100 listings."));
        assertEquals(1, out.split("Scan complete").length - 1);
        assertEquals("Price: $91", firstListingPrice());
        String tooltip = run("hover 0");
        assertTrue(tooltip.contains("Amount on AH: §b50"));
        assertTrue(tooltip.contains("Lowest price: §a$1\n") && tooltip.contains("Highest price: §c$99\n"));
        assertTrue(tooltip.contains("Last Scanned: §a"));
    }

    @Test
    void scanWaitsWhileTheCursorIsOnAListing() throws Exception {
        auctionHouse("AuctionHouse - All");
        // With a listing hovered the wait counter still climbs but no page is read, so page 1
        // stays for all 60 ticks.
        run("hover 5", "tick 60");
        assertEquals("Price: $1", firstListingPrice());
        // Slot 53 is in the navigation row, not a listing; the counter is already past 20, so the
        // next tick reads and turns the page.
        run("hover 53", "tick 5");
        assertEquals("Price: $46", firstListingPrice());
    }

    @Test
    void scannerCommandsAndTurningItOffMidScan() throws Exception {
        auctionHouse("AuctionHouse - All");
        // The first page is read and turned at tick 20, so 25 ticks end on page 2.
        run("tick 25");
        assertEquals("Price: $46", firstListingPrice());
        assertTrue(run("/at scan off").contains("Scanner DISABLED."));
        // Turning the scanner off drops the scan, so no further page is read.
        assertFalse(run("tick 60").contains("Scan complete"));
        assertEquals("Price: $46", firstListingPrice());
        assertTrue(run("/at scan on").contains("Scanner ENABLED."));
        assertTrue(run("/at scan").contains("Scanner DISABLED."));
        assertTrue(run("/at scan").contains("Scanner ENABLED."));
    }

    @Test
    void otherAuctionHouseScreensStartNoScan() throws Exception {
        auctionHouse("AuctionHouse - Weapons");
        assertFalse(run("tick 60").contains("Scan complete"));
        assertEquals("Price: $1", firstListingPrice());
    }

    @Test
    void reminderComesOnceAfterTheGraceTimeUnlessSilent() {
        // The first /at remind switches reminders off, so waiting past the grace time gives no
        // reminder; the second switches them back on.
        String silent = run("/at remind", "wait 25.2");
        assertFalse(silent.contains("Reminder: Scan"));
        String out = run("/at remind", "tick 5");
        assertEquals(1, out.split("Reminder: Scan with /ah > All Auctions").length - 1);
        assertTrue(out.contains("Toggle: /at scan on/off") && out.contains("Commands: /at help"));
    }
}
