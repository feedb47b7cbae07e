/*
 * Reads auction prices from item lore, records them, and adds a price summary to item tooltips.
 * scanSlot and scanSlotSilent parse the price with getPriceFromLore, key it with getFingerprint,
 * and pass it to DataStorage. modifyTooltip uses the same key to read back this session's and
 * all-time figures and appends up to ten tracker lines, after cleanTooltip has removed older price
 * lines. isSystemItem filters menu buttons and decorative items by name so they get no price
 * block.
 */
package com.example.auction;

import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class AuctionScanner {

    /**
     * Run on lore that has already been lowercased with colour codes and "$" removed; group 1
     * captures digits together with any comma or dot separators.
     */
    private static final Pattern PRICE_PATTERN = Pattern.compile("(?:price|buy it now|cost|bid|value):?\\s*([0-9.,]+)");

    /**
     * Matched exactly against the cleaned name, unlike BLOCKED_ITEM_NAMES, which is matched as a
     * substring.
     */
    private static final Set<String> MENU_ITEMS = Set.of(
            "go back", "close", "all auctions", "weapons", "armor", "spawners", "keys", "refresh",
            "backpack", "sell", "smelt", "back", "next", "view exclusive rewards",
            "tier: 1", "tier: 2", "tier: 3", "tier: 4", "tier: 5", "tier: 6", "tier: 7", "tier: 8",
            "tier: 9", "tier: 10", "tier: 11", "tier: 12", "tier: 13", "tier: 14", "tier: 15",
            "tier: 16", "tier: 17", "tier: 18", "tier: 19", "tier: 20");

    private static final Set<String> BLOCKED_ITEM_NAMES = Set.of(
            "game selector", "pvp sword (hold to fight)",
            "main menu", "search", "previous page", "next page", "sort", "my auctions", "expired",
            "day 1","day 2","day 3","day 4","day 5","day 6","day 7","day 8","day 9","day 10",
            "day 11","day 12","day 13","day 14","day 15","day 16","day 17","day 18","day 19","day 20",
            "day 21","day 22","day 23","day 24","day 25","day 26","day 27","day 28",
            "daily reward stats", "compress items", "favorites",
            "all warps", "visited warps", "house warps", "shop warps", "farm warps", "pvp warps", "other warps",
            "sell items", "smelt items", "teleport cost:", "automatic selling");

    /**
     * A price of -1 means no lore line held a usable price, and such stacks are not recorded; the
     * stack count is passed along with the per-item price.
     */
    public static void scanSlot(class_1799 stack) {
        if (stack == null || stack.method_7960())
            return;

        double finalPrice = getPriceFromLore(stack);
        if (finalPrice == -1)
            return;

        String id = getFingerprint(stack);
        DataStorage.addPrice(id, finalPrice, stack.method_7947());
    }

    /**
     * Same path as scanSlot, but through addPriceSilent and without the stack count.
     */
    public static void scanSlotSilent(class_1799 stack) {
        if (stack == null || stack.method_7960())
            return;

        double finalPrice = getPriceFromLore(stack);
        if (finalPrice == -1)
            return;

        String id = getFingerprint(stack);
        DataStorage.addPriceSilent(id, finalPrice);
    }

    public static void modifyTooltip(class_1799 stack, List<class_2561> tooltip) {
        // Runs before the early return, so old price lines are removed even when the tracker block
        // is turned off or the item is a menu item.
        cleanTooltip(stack, tooltip);

        if (!DataStorage.shouldShowTooltip() || isSystemItem(stack))
            return;

        String id = getFingerprint(stack);

        int sessionCount = DataStorage.getCurrentCount(id);
        double allTimeLow = DataStorage.getMin(id);
        double allTimeHigh = DataStorage.getMax(id);
        // With no listings seen this session, the current low and high are shown as 0 rather than
        // read from storage.
        double low = sessionCount > 0 ? DataStorage.getCurrentMin(id) : 0.0;
        double high = sessionCount > 0 ? DataStorage.getCurrentMax(id) : 0.0;
        String lastSeenDate = DataStorage.getLastSeenDate(id);
        String lastScanTime = DataStorage.getLastScanTime();

        String seenColor = sessionCount > 0 ? "§a" : "§c";

        long lastScanTime_ms = AuctionBot.getLastScanCompletedTime();
        boolean scannedThisSession = lastScanTime_ms > 0;
        // A scan counts as fresh for 3,600,000 ms (one hour); an older one shows red, and no scan
        // at all shows a prompt instead of a time.
        boolean withinOneHour = scannedThisSession
                && (System.currentTimeMillis() - lastScanTime_ms) < 3_600_000L;

        String scanDisplay;
        String scanTimeColor;
        if (!scannedThisSession) {
            scanDisplay = "Scan AH first!";
            scanTimeColor = "§c";
        } else if (withinOneHour) {
            scanDisplay = lastScanTime;
            scanTimeColor = "§a";
        } else {
            scanDisplay = lastScanTime;
            scanTimeColor = "§c";
        }

        // Hidden lines are replaced by an empty line.
        int stackSize = DataStorage.getSessionStackSize(id);

        // Blank spacer between the item's own lines and the tracker block.
        tooltip.add(class_2561.method_43470(""));

        // Line 1: header
        tooltip.add(DataStorage.isLineHidden(1) ? class_2561.method_43470("")
                : class_2561.method_43470("📊 §6§lAuctionTracker"));

        // Line 2: amount on AH
        tooltip.add(DataStorage.isLineHidden(2) ? class_2561.method_43470("")
                : class_2561.method_43470("§7Amount on AH: §b" + sessionCount));

        // Line 3: lowest price each
        tooltip.add(DataStorage.isLineHidden(3) ? class_2561.method_43470("")
                : class_2561.method_43470("§7Lowest price: §a$" + DataStorage.getNiceFormat(low)));

        // Line 4: lowest price per stack, shown only for stacks larger than one
        if (stackSize > 1) {
            // Per-item price times the stack size; a low of 2.5 with a stack size of 64 gives 160.
            double lowStack = low * stackSize;
            tooltip.add(DataStorage.isLineHidden(4) ? class_2561.method_43470("")
                    : class_2561.method_43470("§7Lowest price per stack §7(x" + stackSize + "): §a$" + DataStorage.getNiceFormat(lowStack)));
        } else {
            // A hidden line adds a blank, but a visible line adds nothing at all when the stack
            // size is 1 or less.
            if (DataStorage.isLineHidden(4)) tooltip.add(class_2561.method_43470(""));
        }

        // Line 5: highest price each
        tooltip.add(DataStorage.isLineHidden(5) ? class_2561.method_43470("")
                : class_2561.method_43470("§7Highest price: §c$" + DataStorage.getNiceFormat(high)));

        // Line 6: highest price per stack, shown only for stacks larger than one
        if (stackSize > 1) {
            double highStack = high * stackSize;
            tooltip.add(DataStorage.isLineHidden(6) ? class_2561.method_43470("")
                    : class_2561.method_43470("§7Highest price per stack §7(x" + stackSize + "): §c$" + DataStorage.getNiceFormat(highStack)));
        } else {
            if (DataStorage.isLineHidden(6)) tooltip.add(class_2561.method_43470(""));
        }

        // Line 7: all time lowest
        tooltip.add(DataStorage.isLineHidden(7) ? class_2561.method_43470("")
                : class_2561.method_43470("§7All time lowest: §a$" + DataStorage.getNiceFormat(allTimeLow)));

        // Line 8: all time highest
        tooltip.add(DataStorage.isLineHidden(8) ? class_2561.method_43470("")
                : class_2561.method_43470("§7All time highest: §c$" + DataStorage.getNiceFormat(allTimeHigh)));

        // Line 9: last seen
        tooltip.add(DataStorage.isLineHidden(9) ? class_2561.method_43470("")
                : class_2561.method_43470("§7Item last seen in AH: " + seenColor + shortYear(lastSeenDate)));

        // Line 10: last scanned
        tooltip.add(DataStorage.isLineHidden(10) ? class_2561.method_43470("")
                : class_2561.method_43470("§7Last Scanned: " + scanTimeColor + shortYear(scanDisplay)));
    }

    /** Converts "DD-MM-YYYY..." → "DD-MM-YY...", leaves other formats untouched. */
    private static String shortYear(String date) {
        // "05-03-2024 14:30" becomes "05-03-24 14:30"; null or strings shorter than 10 characters
        // come back unchanged.
        if (date == null || date.length() < 10) return date;
        // Only apply to strings with dashes at positions 2 and 5
        if (date.charAt(2) != '-' || date.charAt(5) != '-') return date;
        return date.substring(0, 6) + date.substring(8);
    }

    public static void cleanTooltip(class_1799 stack, List<class_2561> tooltip) {
        // Also removes the text lines of any tracker block added earlier, so repeated calls on the
        // same list don't stack duplicate blocks. Colour codes are stripped first, as the tracker
        // lines begin with one. Blank lines stay, since they can't be told from the item's own.
        tooltip.removeIf(line -> {
            // Colour codes are removed and the text lowercased and trimmed before the prefix and
            // substring checks, so formatting doesn't affect matching.
            String lower = line.getString().replaceAll("§[0-9a-fk-or]", "").toLowerCase().trim();
            // Price lines already present in the tooltip
            boolean isServerLine = lower.startsWith("lowest price:")
                    || lower.startsWith("highest price:")
                    || lower.startsWith("all time lowest:")
                    || lower.startsWith("all time highest:")
                    || lower.startsWith("item last seen in ah:");
            // Also strip any pre-existing AuctionTracker block lines
            boolean isModLine = lower.contains("auctiontracker")
                    || lower.contains("amount on ah:")
                    || lower.startsWith("lowest price per stack")
                    || lower.startsWith("highest price per stack")
                    || lower.contains("last scanned:");
            return isServerLine || isModLine;
        });
    }

    public static String getFingerprint(class_1799 stack) {
        // The key is the item's registry identifier joined by "_" to the trimmed name, so the same
        // item under different names is tracked separately.
        String baseId = class_7923.field_41178.method_10221(stack.method_7909()).toString();
        String displayName = stack.method_7964().getString();
        // When present, the custom name component takes the place of the stack's display name.
        class_2561 customName = stack.method_58694(class_9334.field_49631);
        if (customName != null)
            displayName = customName.getString();
        return baseId + "_" + displayName.trim();
    }

    private static boolean isSystemItem(class_1799 stack) {
        // Substring match, so any name containing a blocked phrase is excluded; "day 1" also
        // catches "day 10" through "day 19".
        String itemName = stack.method_7964().getString()
                .replaceAll("§[0-9a-fk-or]", "").toLowerCase().trim();
        for (String blocked : BLOCKED_ITEM_NAMES) {
            if (itemName.contains(blocked))
                return true;
        }

        // Block "[PlayerName]'s daily reward stats" dynamically
        class_310 client = class_310.method_1551();
        // The player-name check is skipped when there is no player.
        if (client.field_1724 != null) {
            String playerName = client.field_1724.method_5477().getString().toLowerCase();
            if (itemName.equals(playerName + "'s daily reward stats"))
                return true;
        }

        // Glass panes, found through the item's string form, and items whose cleaned name is empty
        // are always excluded.
        if (stack.method_7909().toString().contains("glass_pane") || itemName.isEmpty())
            return true;
        return MENU_ITEMS.contains(itemName);
    }

    public static double getPriceFromLore(class_1799 stack) {
        // A stack without a lore component has no price.
        class_9290 lore = stack.method_58694(class_9334.field_49632);
        if (lore == null)
            return -1;
        // The first line that both matches and parses gives the price; if parsing throws, the loop
        // goes on to the next line.
        for (class_2561 line : lore.comp_2400()) {
            String text = line.getString().replaceAll("§[0-9a-fk-or]", "").replace("$", "").toLowerCase();
            Matcher m = PRICE_PATTERN.matcher(text);
            if (m.find()) {
                try {
                    String raw = m.group(1);
                    // Handles both "1,184.00" and "1.184,00": the last separator is the decimal
                    // point unless exactly 3 digits follow it, in which case it's a thousands separator.
                    String clean = raw.replace(",", "."); // treat comma as decimal provisionally
                    // "1,184.00" becomes "1.184.00", the last dot has 2 digits after it, and the
                    // result is 1184.00; "1.184" has 3 digits after and becomes 1184; "1,5"
                    // becomes 1.5.
                    int lastDot = clean.lastIndexOf('.');
                    if (lastDot != -1) {
                        int digitsAfter = clean.length() - lastDot - 1;
                        if (digitsAfter == 3) {
                            // 3 digits after = thousands separator, no decimal
                            clean = clean.replace(".", "");
                        } else {
                            // last dot is decimal, all others are thousands separators
                            String whole = clean.substring(0, lastDot).replace(".", "");
                            String decimal = clean.substring(lastDot + 1);
                            clean = whole + "." + decimal;
                        }
                    }
                    double total = Double.parseDouble(clean);
                    // Lore shows the price of the whole stack, so it is divided by the count; 640
                    // for a stack of 64 records 10 each.
                    return stack.method_7947() > 1 ? (total / stack.method_7947()) : total;
                } catch (Exception ignored) {
                }
            }
        }
        // Sentinel that the scan methods check for to skip the stack.
        return -1;
    }
}
