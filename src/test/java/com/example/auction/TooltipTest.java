/*
 * Opens screens built from the stub's item form (id|custom name|count|lore…) and uses hover and
 * tooltip output to check which stacks get the AuctionTracker block, when the background scan
 * records a price, when the auction hover flag is set, and how prices are read from lore. Tests
 * that check auction screens turn scanning off first and turn it back on at the end.
 */
package com.example.auction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1799;

import org.junit.jupiter.api.Test;

/** Which tooltips get the tracker block (ItemStackMixin), the background scan and hover flag (HandledScreenMixin), and lore prices. */
class TooltipTest extends GameTest {
    /**
     * The block's header as drawn, with the gold and bold § codes; a tooltip that contains it is
     * one the tracker has extended.
     */
    private static final String BLOCK = "📊 §6§lAuctionTracker";

    @Test
    void auctionHouseListingsGetTheBlockButNavigationDoesNot() throws Exception {
        // Slots 0 to 49 hold listings, yet slot 53 shows Next Page, so the check covers a
        // navigation item placed among the listings.
        String[] listings = new String[50];
        java.util.Arrays.fill(listings, "minecraft:diamond||1|Price: $1,184.00");
        run("/at scan off", "open " + items("ah.txt", listings) + " AuctionHouse - All");
        assertTrue(run("hover 0").contains(BLOCK));
        String nav = run("hover 53");
        assertTrue(nav.contains("Next Page"));
        assertFalse(nav.contains(BLOCK));
        run("/at scan on");
    }

    @Test
    void serverSelectorOnlyCleansServerPriceLines() throws Exception {
        // Only the price line is removed from the compass lore: the Click to join line stays and
        // no block is added.
        String out = run("open " + items("sel.txt", "minecraft:compass|Survival|1|Lowest price: $5|Click to join") + " Server Selector", "hover 0");
        assertTrue(out.contains("Click to join"));
        assertFalse(out.contains("Lowest price") || out.contains(BLOCK));
    }

    @Test
    void playerAuctionsGivesTheBlockOnlyToThePlayersOwnItems() throws Exception {
        // Slot 81 shows the held diamond from the player's own inventory, and slot 0 shows the
        // auction's emerald.
        run("hold minecraft:diamond||1|Price: $9", "open " + items("pa.txt", "minecraft:emerald||1|Price: $3") + " Player Auctions");
        assertTrue(run("hover 81").contains(BLOCK));
        assertFalse(run("hover 0").contains(BLOCK));
    }

    @Test
    void heldItemGetsTheBlockWithNoScreenButMenuFillerNever() {
        // With no screen open, the tooltip command shows the held item's tooltip.
        assertTrue(run("hold minecraft:diamond||1|Price: $9", "tooltip").contains(BLOCK));
        // Black glass panes and an arrow renamed to §aNext Page count as menu filler and get no
        // block, even when held.
        assertFalse(run("hold minecraft:black_stained_glass_pane||1", "tooltip").contains(BLOCK));
        assertFalse(run("hold minecraft:arrow|§aNext Page|1", "tooltip").contains(BLOCK));
    }

    @Test
    void backgroundScanRecordsKnownScreensOncePerScreenSilently() throws Exception {
        // The gold ingot carries a Cost price line, while the stone has no lore and so no price.
        String file = items("shop.txt", "minecraft:gold_ingot||1|Cost: $7", "minecraft:stone||1");
        // The same items are opened under a known title and then an unknown one, with three ticks
        // after each.
        run("open " + file + " Server Shop", "tick 3", "open " + file + " Some Chest", "tick 3");
        // Keys join the item id and display name with an underscore; one history entry means three
        // ticks recorded the Server Shop only once and Some Chest added nothing.
        assertEquals(1, DataStorage.getHistory("minecraft:gold_ingot_Gold Ingot").size());
        assertEquals(7, DataStorage.getMin("minecraft:gold_ingot_Gold Ingot"));
        // A shop price goes into history and the minimum but leaves the current count at 0.
        assertEquals(0, DataStorage.getCurrentCount("minecraft:gold_ingot_Gold Ingot"));
        assertTrue(DataStorage.getHistory("minecraft:stone_Stone").isEmpty());
    }

    @Test
    void hoverFlagIsSetOnlyOverAuctionSlots() throws Exception {
        String file = items("flag.txt", "minecraft:diamond||1|Price: $1");
        run("/at scan off", "open " + file + " AuctionHouse - All", "hover 0", "tick");
        // The flag is read after a tick that follows the hover.
        assertTrue(AuctionScreenContext.isHoveringAHSlot());
        // Slot 81 is a player slot, so the flag clears there.
        run("hover 81", "tick");
        assertFalse(AuctionScreenContext.isHoveringAHSlot());
        // Player Warps is a known screen but not an auction, so hovering its slot 0 leaves the
        // flag false.
        run("open " + file + " Player Warps", "hover 0", "tick");
        assertFalse(AuctionScreenContext.isHoveringAHSlot());
        run("/at scan on");
    }

    @Test
    void loreParsingTakesEitherNotationAndPricesEachItemOfAStack() {
        // Colour codes and a Seller line before the price are skipped; a comma for thousands and a
        // dot for decimals give 1184.0.
        assertEquals(1184.0, price("minecraft:diamond||1|§7Seller: Bob|§aPrice: $1,184.00"));
        // A dot for thousands and a comma for decimals give the same value, and the dollar sign is
        // optional.
        assertEquals(1184.0, price("minecraft:diamond||1|Price: 1.184,00"));
        // Bid: is read as a price label, just as Price: is.
        assertEquals(2.5, price("minecraft:diamond||1|Bid: 2.5"));
        // A stack of 64 priced at $640 gives 10.0, the price of one item.
        assertEquals(10.0, price("minecraft:iron_ingot||64|Price: $640"));
        // Lore with no price line gives -1.
        assertEquals(-1, price("minecraft:diamond||1|Seller: Bob"));
    }

    /**
     * Parses the stub's item form and passes the stack straight to getPriceFromLore, with no
     * screen involved.
     */
    private static double price(String item) { return AuctionScanner.getPriceFromLore(class_1799.parse(item)); }
}
