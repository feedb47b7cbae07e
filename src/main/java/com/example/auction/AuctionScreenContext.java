package com.example.auction;

/**
 * Shared flag telling whether the cursor is over an auction house item slot.
 */
public final class AuctionScreenContext {

    /**
     * Holds one static flag and is never instantiated. The flag stays false until
     * setHoveringAHSlot is called.
     */
    private AuctionScreenContext() {}

    /** True while the cursor is over an AH item slot. */
    private static boolean hoveringAHSlot = false;

    /** Sets whether the cursor is currently over an AH item slot. */
    public static void setHoveringAHSlot(boolean value) { hoveringAHSlot = value; }

    /** Returns true if the cursor is currently over an AH item slot. */
    public static boolean isHoveringAHSlot() { return hoveringAHSlot; }
}
