/*
 * Checks the history screen against prices stored by opening an item file as a Player Warps
 * screen, read from screenshots of its text. The tests cover opening on the held item's graph, the
 * hint and a click pick with an empty hand, wheel scrolling of a long list, the Close button's
 * return to the quick menu, and the hint shown when the database is empty.
 */
package com.example.auction;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** /at history and the quick menu's "Price history": the item list and the price graph. */
class AuctionHistoryScreenTest extends GameTest {

    private static String shot() { return run("shot " + dir.resolve("history.png")); }

    private static void recordEmeralds() throws Exception {
        // Two resets in a row wipe the database, leaving three emerald prices and one gold ingot
        // as its only data.
        run("/at reset", "/at reset", "open " + items("em.txt", "minecraft:emerald||1|Price: $100", "minecraft:emerald||1|Price: $250",
                "minecraft:emerald||1|Price: $175", "minecraft:gold_ingot||1|Price: $3") + " Player Warps", "tick", "close");
    }

    @Test
    void heldItemOpensOnItsGraph() throws Exception {
        recordEmeralds();
        String shot = run("hold minecraft:emerald||1", "/at history", "tick", "shot " + dir.resolve("h.png"));
        assertTrue(shot.contains("Emerald (3 prices)"));
        // The highest and lowest of the three emerald prices label the top and bottom of the price
        // axis.
        assertTrue(shot.contains(" $250\n") && shot.contains(" $100\n"));
        // A date label in the stored dd-MM-yyyy HH:mm form.
        assertTrue(shot.matches("(?s).*\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d.*"));
    }

    @Test
    void emptyHandShowsTheListAndAClickPicksAnItem() throws Exception {
        recordEmeralds();
        String list = run("/at history", "tick", "shot " + dir.resolve("l.png"));
        assertTrue(list.contains("Click an item to see its graph."));
        // y 58 falls in row 1 of the list, and the sorted list puts gold ingot after emerald.
        assertTrue(run("click 30 58").isEmpty());
        assertTrue(shot().contains("Gold Ingot (1 prices)"));
    }

    @Test
    void wheelScrollsALongList() throws Exception {
        String[] many = new String[20];
        for (int i = 0; i < 20; i++) many[i] = "minecraft:stone|Stone " + (char) ('A' + i) + "|1|Price: $1";
        run("open " + items("many.txt", many) + " Player Warps", "tick", "close", "/at history", "tick");
        // Twenty 14 px rows do not fit, so the last one is clipped until the wheel scrolls,
        // clamped to the list's overflow.
        assertFalse(shot().contains("Stone T"));
        run("scroll 60 100 -20");
        assertTrue(shot().contains("Stone T"));
    }

    @Test
    void closeFromTheQuickMenuReturnsToIt() {
        run("/at ui", "tick", "click 250 70", "tick");
        assertInstanceOf(AuctionHistoryScreen.class, client().field_1755);
        run("click 213 214");
        assertInstanceOf(AuctionUIScreen.class, client().field_1755);
        // 256 is GLFW's Escape key; from the command, closing leaves no screen open.
        run("/at history", "tick", "key 256");
        assertTrue(client().field_1755 == null);
    }

    @Test
    void emptyDatabaseShowsTheScanHint() {
        run("/at reset", "/at reset", "hold minecraft:emerald||1", "/at history", "tick");
        assertTrue(shot().contains("No prices recorded yet. Scan with /ah first!"));
    }
}
