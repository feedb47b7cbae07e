package com.example.auction;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The price database and the settings, in one JSON file of the config folder. Prices are kept per
 * server; the session figures of the current server live in memory only.
 */
public final class DataStorage {

    /** Static members only, never instantiated. */
    private DataStorage() {}

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /** The form of every stored date; AuctionScanner.shortYear expects it. */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm").withZone(ZoneId.systemDefault());

    /** One recorded price, at a time in milliseconds; the history screen graphs them. */
    public record PriceRecord(long time, double price) {}

    private static class ItemData {
        double min, max;
        String lastSeen;
        List<PriceRecord> history = new ArrayList<>();
    }

    private static class ServerData {
        String lastScan;
        Map<String, ItemData> items = new TreeMap<>();
    }

    /** Everything that the file holds: the settings, for all servers, and the price data per server key. */
    private static class Saved {
        boolean showTooltip = true;
        boolean silent = false;
        Set<Integer> hiddenLines = new TreeSet<>();
        Map<String, ServerData> servers = new TreeMap<>();
    }

    /** What the current session counted of one item: listings, lowest and highest price, stack size. */
    private static class SessionData {
        int count, stackSize;
        double min, max;
    }

    private static Saved saved = new Saved();
    private static String currentServer = "singleplayer";
    private static final Map<String, SessionData> session = new HashMap<>();
    /** What the getters read for an item without data: zeros, no date, no history. Never changed. */
    private static final SessionData NO_SESSION = new SessionData();
    private static final ItemData NO_ITEM = new ItemData();

    private static Path file() { return FabricLoader.getInstance().getConfigDir().resolve("auctiontracker.json"); }

    /** No file gives the defaults. An unreadable one is reported and the defaults are used. */
    public static void load() {
        saved = new Saved();
        if (!Files.exists(file())) return;
        try (Reader in = Files.newBufferedReader(file())) {
            Saved read = GSON.fromJson(in, Saved.class);
            if (read != null) saved = read;
        } catch (IOException | RuntimeException e) {
            System.err.println("[AuctionTracker] Cannot read " + file() + ": " + e);
        }
    }

    private static void save() {
        try {
            Files.createDirectories(file().getParent());
            try (Writer out = Files.newBufferedWriter(file())) { GSON.toJson(saved, out); }
        } catch (IOException e) {
            System.err.println("[AuctionTracker] Cannot write " + file() + ": " + e);
        }
    }

    private static ServerData server() { return saved.servers.computeIfAbsent(currentServer, k -> new ServerData()); }

    private static String now() { return DATE.format(Instant.now()); }

    /** Session figures belong to one server, so a change of server clears them. */
    public static void setCurrentServer(String key) {
        if (!key.equals(currentServer)) session.clear();
        currentServer = key;
    }

    /** A full AH scan starts counting again. */
    public static void clearSession() { session.clear(); }

    public static boolean isSilent() { return saved.silent; }
    public static void setSilent(boolean silent) { saved.silent = silent; save(); }
    public static boolean shouldShowTooltip() { return saved.showTooltip; }
    public static void setShowTooltip(boolean show) { saved.showTooltip = show; save(); }
    public static boolean isLineHidden(int line) { return saved.hiddenLines.contains(line); }

    public static void toggleLine(int line) {
        if (!saved.hiddenLines.remove(line)) saved.hiddenLines.add(line);
        save();
    }

    /** A listing the scanner counted: the session figures, then the all-time ones. */
    public static void addPrice(String id, double price, int count) {
        SessionData s = session.computeIfAbsent(id, k -> new SessionData());
        s.min = s.count == 0 ? price : Math.min(s.min, price);
        s.max = s.count == 0 ? price : Math.max(s.max, price);
        s.count++;
        s.stackSize = count;
        addPriceSilent(id, price);
    }

    /** A price seen in the background: all-time lowest and highest, last seen and history only. */
    public static void addPriceSilent(String id, double price) {
        ItemData item = server().items.computeIfAbsent(id, k -> new ItemData());
        boolean first = item.history.isEmpty();
        item.min = first ? price : Math.min(item.min, price);
        item.max = first ? price : Math.max(item.max, price);
        item.lastSeen = now();
        item.history.add(new PriceRecord(System.currentTimeMillis(), price));
        save();
    }

    public static int getCurrentCount(String id) { return session.getOrDefault(id, NO_SESSION).count; }
    public static double getCurrentMin(String id) { return session.getOrDefault(id, NO_SESSION).min; }
    public static double getCurrentMax(String id) { return session.getOrDefault(id, NO_SESSION).max; }
    public static int getSessionStackSize(String id) { return session.getOrDefault(id, NO_SESSION).stackSize; }
    public static double getMin(String id) { return server().items.getOrDefault(id, NO_ITEM).min; }
    public static double getMax(String id) { return server().items.getOrDefault(id, NO_ITEM).max; }

    public static String getLastSeenDate(String id) {
        String lastSeen = server().items.getOrDefault(id, NO_ITEM).lastSeen;
        return lastSeen == null ? "Never" : lastSeen;
    }

    public static String getLastScanTime() { return server().lastScan == null ? "Never" : server().lastScan; }

    /** Called when a full AH scan completes. */
    public static void setLastScanTime() { server().lastScan = now(); save(); }

    /** The fingerprints of the items that have data on the current server. */
    public static List<String> getItems() { return new ArrayList<>(server().items.keySet()); }

    public static List<PriceRecord> getHistory(String id) { return server().items.getOrDefault(id, NO_ITEM).history; }

    /** Drops every server's price data and the session figures; the settings stay. */
    public static void wipeAllData() {
        saved.servers.clear();
        session.clear();
        save();
    }

    public static void resetItem(String id) {
        server().items.remove(id);
        session.remove(id);
        save();
    }

    /** Thousands separators and at most two decimals: "1,184", "2.5", "1,184.57". */
    public static String getNiceFormat(double value) {
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
