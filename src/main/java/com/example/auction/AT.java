package com.example.auction;

/** AuctionTracker message helpers — prefix + color coding. */
public final class AT {
    /**
     * Static helpers only, never instantiated. PREFIX ends in a reset code, so each helper's color
     * applies only to the message.
     */
    private AT() {}

    // ── Core prefix ──────────────────────────────────────────────────────────
    public static final String PREFIX = "§b§l[AuctionTracker] §r";

    /** Green confirmation message. */
    public static String ok(String msg)   { return PREFIX + "§a" + msg; }
    /** Red error / warning message. */
    public static String err(String msg)  { return PREFIX + "§c" + msg; }
    /** Grey informational message. */
    public static String info(String msg) { return PREFIX + "§7" + msg; }
}
