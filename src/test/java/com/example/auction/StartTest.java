/*
 * Drives the client through scripted commands to check start-up: which completions the /at command
 * tree offers, which typed commands stay on the client and which go to the server, the help
 * screen, and the quick menu's toggle, reopen and two-click wipe. Whether a screen is open is read
 * from client().field_1755, which is null when none is shown.
 */
package com.example.auction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The start, the routing of typed commands, the help screen and the quick menu. */
class StartTest extends GameTest {

    @Test
    void startRegistersTheAtCommandTree() {
        // The stub tree keeps literals in a LinkedHashMap, so completions come back in
        // registration order; registering the subcommands in another order breaks this exact
        // string.
        assertEquals("help scan tooltip remind reset item ui history toggle", run("suggest /at ").trim());
        // There is one toggle literal for each of the ten numbered tooltip lines.
        assertEquals("line1 line2 line3 line4 line5 line6 line7 line8 line9 line10", run("suggest /at toggle ").trim());
    }

    @Test
    void atCommandsStayOnTheClientAndOthersReachTheServer() {
        // /attack and /ah both begin with the letters of /at, so they show that the match is on
        // the whole command word and not on the start of the text.
        String out = run("/at foo", "/attack", "/ah");
        assertTrue(out.contains("Unknown command. Type /at help for help."));
        // No /at command is forwarded, not even an unknown one.
        assertFalse(out.contains("[server] /at "));
        assertTrue(out.contains("[server] /attack") && out.contains("[server] /ah"));
    }

    @Test
    void helpScreenShowsItsSectionsAndCloses() {
        String shot = run("/at help", "tick", "shot " + dir.resolve("help.png"));
        assertTrue(shot.contains("AuctionTracker  —  Help") && shot.contains("SCANNER") && shot.contains("DATA"));
        // Scrolling down by 20 brings the SCREENS section into view, and the second shot checks
        // it.
        assertTrue(run("scroll 200 100 -20", "shot " + dir.resolve("help2.png")).contains("SCREENS"));
        // GLFW code 256 is Escape, which must leave no screen open.
        run("key 256");
        assertNull(client().field_1755);
        // A bare /at followed by a click at 213,214 must also leave no screen open.
        run("/at", "tick", "click 213 214");
        assertNull(client().field_1755);
    }

    @Test
    void quickMenuTogglesTooltipAndReopensWithTheNewBadge() {
        String shot = run("/at ui", "tick", "shot " + dir.resolve("ui.png"));
        assertTrue(shot.contains("SCANNER") && shot.contains("DISPLAY") && shot.contains("TOOLTIP LINES"));
        // ON is drawn at x 191 and OFF at x 185 on the same row, so each check fixes both the
        // label and its place.
        assertTrue(shot.contains("191,129 ON"));
        assertTrue(run("scroll 200 100 -20", "shot " + dir.resolve("ui2.png")).contains("DATA"));

        // Non-daemon threads are counted before the click, so threads left behind by the delayed
        // reopen show up as a difference.
        long threads = Thread.getAllStackTraces().keySet().stream().filter(t -> !t.isDaemon()).count();
        // Scrolling back up by 20 restores the layout that the click at 50,140 relies on.
        String out = run("scroll 200 100 20", "click 50 140", "tick");
        assertTrue(out.contains("Tooltips DISABLED."));
        // The click closes the menu at once, and it is shown again only after the wait.
        assertNull(client().field_1755);
        run("wait 1");
        assertInstanceOf(AuctionUIScreen.class, client().field_1755);
        assertTrue(run("shot " + dir.resolve("ui3.png")).contains("185,129 OFF"));
        // The reopen leaves no thread behind that would keep the game from ending.
        assertEquals(threads, Thread.getAllStackTraces().keySet().stream().filter(t -> !t.isDaemon()).count());
        // Tooltips are toggled back on, undoing the change this test made.
        run("/at tooltip");
    }

    @Test
    void aRowCutByTheMenuEdgeLeavesTheCloseButtonToClose() {
        // Line 1's row runs below the content area, under the Close button.
        run("/at ui", "tick", "click 180 210", "tick");
        assertNull(client().field_1755);
        assertFalse(DataStorage.isLineHidden(1));
    }

    @Test
    void wipeFromTheQuickMenuNeedsASecondClick() throws Exception {
        // Opening and ticking a Player Warps screen with one priced emerald gives the database
        // something to wipe.
        run("open " + items("warp.txt", "minecraft:emerald||1|Price: $3") + " Player Warps", "tick", "close");
        assertFalse(DataStorage.getItems().isEmpty());
        // After scrolling down by 20, the wipe control is at 250,190; the first click only asks
        // for confirmation and deletes nothing.
        String first = run("/at ui", "tick", "scroll 200 100 -20", "click 250 190", "tick");
        assertTrue(first.contains("again to confirm"));
        assertFalse(DataStorage.getItems().isEmpty());
        // The confirming click still counts after a 1.5 wait, so the confirmation must stay open
        // for at least that long.
        String second = run("wait 1.5", "scroll 200 100 -20", "click 250 190", "tick");
        assertTrue(second.contains("ALL DATABASE DATA WIPED."));
        assertTrue(DataStorage.getItems().isEmpty());
    }
}
