/*
 * Checks that pressing key code 75 (K) toggles the scanner, with a chat message and a matching ON
 * or OFF badge in the quick menu.
 */
package com.example.auction;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ScannerKeybindTest extends GameTest {

    @Test
    void keyKTogglesTheScannerAndTheMenuBadgeFollows() {
        assertTrue(run("key 75", "tick").contains("Scanner DISABLED."));
        assertTrue(run("/at ui", "tick", "shot " + dir.resolve("off.png")).contains("185,69 OFF"));
        // The menu is closed first so that the key press reaches the binding and not the open
        // screen.
        assertTrue(run("close", "key 75", "tick").contains("Scanner ENABLED."));
        assertTrue(run("/at ui", "tick", "shot " + dir.resolve("on.png")).contains("191,69 ON"));
    }
}
