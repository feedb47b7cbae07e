/*
 * Exercises DataStorage through the /at commands and the tooltip, and directly through its static
 * methods. A one-page scan of three 64-stacks of iron gives known session and all-time figures;
 * other tests cover setting toggles, hidden tooltip lines, resetting one item, the repeated-reset
 * wipe, reloading the file, prices kept per server, silent records and number formatting.
 */
package com.example.auction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The price database and the settings behind the /at commands and the tooltip. */
class DataStorageTest extends GameTest {
    /**
     * Fingerprints are the item id, an underscore and the display name.
     */
    private static final String IRON = "minecraft:iron_ingot_Iron Ingot";

    /** Three stacks of 64 iron on one auction page, counted by the scanner. */
    private static String scanIron() throws Exception {
        // Per item these are $10, $20 and $15, so the tooltip shows $10 and $20 per item and $640
        // and $1,280 per stack of 64.
        String file = items("iron.txt", "minecraft:iron_ingot||64|Price: $640", "minecraft:iron_ingot||64|Price: $1,280", "minecraft:iron_ingot||64|Price: $960");
        // The single page is read at tick 20 and has no next page, so the scan completes within 25
        // ticks.
        return run("open " + file + " AuctionHouse - All", "tick 25");
    }

    @Test
    void tooltipShowsTheRecordedFigures() throws Exception {
        scanIron();
        List<String> lines = List.of(run("hover 0").split("\n"));
        assertTrue(lines.contains("  §7Amount on AH: §b3"));
        assertTrue(lines.contains("  §7Lowest price: §a$10"));
        assertTrue(lines.contains("  §7Lowest price per stack §7(x64): §a$640"));
        assertTrue(lines.contains("  §7Highest price: §c$20"));
        assertTrue(lines.contains("  §7Highest price per stack §7(x64): §c$1,280"));
        assertTrue(lines.contains("  §7All time lowest: §a$10"));
        assertTrue(lines.contains("  §7All time highest: §c$20"));
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("  §7Item last seen in AH: §a")));
    }

    @Test
    void tooltipAndReminderSettingsToggle() {
        run("hold minecraft:diamond||1");
        assertTrue(run("/at tooltip").contains("Tooltips DISABLED."));
        assertFalse(run("tooltip").contains("AuctionTracker"));
        assertTrue(run("/at tooltip").contains("Tooltips ENABLED."));
        assertTrue(run("tooltip").contains("AuctionTracker"));
        assertTrue(run("/at remind").contains("Reminders DISABLED."));
        assertTrue(DataStorage.isSilent());
        assertTrue(run("/at remind").contains("Reminders ENABLED."));
    }

    @Test
    void hiddenLineLeavesABlankLine() {
        run("hold minecraft:diamond||1");
        assertTrue(run("/at toggle line3").contains("Line 3 is now HIDDEN."));
        String[] lines = run("tooltip").split("\n");
        assertTrue(lines[3].contains("Amount on AH"));
        assertEquals("  ", lines[4]);
        assertTrue(run("/at toggle line3").contains("Line 3 is now VISIBLE."));
        assertTrue(run("tooltip").split("\n")[4].contains("Lowest price"));
        assertTrue(run("/at toggle line").contains("Usage: /at toggle line<1-10>"));
    }

    @Test
    void itemResetNeedsAHeldItemAndDropsOnlyItsData() throws Exception {
        run("open " + items("two.txt", "minecraft:iron_ingot||1|Price: $5", "minecraft:emerald||1|Price: $3") + " Player Warps", "tick", "close");
        assertTrue(run("/at item reset").contains("Hold an item to reset!"));
        assertTrue(run("hold minecraft:iron_ingot||1", "/at item reset").contains("Reset data for §eIron Ingot"));
        // Only the held item's fingerprint is removed; emerald's data remains.
        assertEquals(List.of("minecraft:emerald_Emerald"), DataStorage.getItems());
    }

    @Test
    void resetWipesOnlyWhenRepeatedRightAway() throws Exception {
        scanIron();
        assertTrue(run("close", "/at reset").contains("Type /at reset again"));
        // A different command between the two resets cancels the pending wipe, so this reset only
        // asks again.
        run("/at help", "/at reset");
        assertFalse(DataStorage.getItems().isEmpty());
        assertTrue(run("/at reset").contains("ALL DATABASE DATA WIPED."));
        assertTrue(DataStorage.getItems().isEmpty());
        // The wipe clears the session counts too, so the scanned iron counts zero.
        assertEquals(0, DataStorage.getCurrentCount(IRON));
    }

    @Test
    void dataAndSettingsOutliveARestart() throws Exception {
        scanIron();
        run("/at toggle line5");
        // Rereads the file, so these figures come from disk, not from memory.
        DataStorage.load();
        assertEquals(10, DataStorage.getMin(IRON));
        assertFalse(DataStorage.getLastScanTime().equals("Never"));
        assertTrue(DataStorage.isLineHidden(5));
        run("/at toggle line5");
    }

    @Test
    void pricesStayWithTheirServer() throws Exception {
        scanIron();
        run("join other.example.net");
        // Another server key has no iron data, and the change of server cleared the session
        // counts.
        assertEquals(0, DataStorage.getMin(IRON));
        assertEquals(0, DataStorage.getCurrentCount(IRON));
        run("join play.example.net");
        // Going back to the first server finds its stored iron figures intact.
        assertEquals(20, DataStorage.getMax(IRON));
    }

    @Test
    void silentRecordsLeaveTheSessionFiguresAlone() {
        DataStorage.addPrice("test:a_A", 4, 2);
        DataStorage.addPriceSilent("test:a_A", 1);
        DataStorage.addPriceSilent("test:a_A", 9);
        // Silent records change only the all-time figures: the session keeps its one listing at 4,
        // while the all-time range widens to 1..9.
        assertEquals(1, DataStorage.getCurrentCount("test:a_A"));
        assertEquals(4, DataStorage.getCurrentMin("test:a_A"));
        assertEquals(4, DataStorage.getCurrentMax("test:a_A"));
        assertEquals(1, DataStorage.getMin("test:a_A"));
        assertEquals(9, DataStorage.getMax("test:a_A"));
    }

    @Test
    void niceFormatGroupsThousandsAndKeepsTwoDecimals() {
        assertEquals("1,184", DataStorage.getNiceFormat(1184));
        assertEquals("2.5", DataStorage.getNiceFormat(2.5));
        // 1184.5678 keeps two decimals as .57, with a comma grouping the thousands.
        assertEquals("1,184.57", DataStorage.getNiceFormat(1184.5678));
    }
}
