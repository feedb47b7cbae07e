/*
 * Client-side entry point that loads stored data, then wires four Fabric client callbacks: a join
 * handler that records the server address and join time, a per-tick handler that drives AuctionBot
 * and posts a one-time reminder, a Brigadier tree that only supplies /at suggestions, and a
 * send-command filter that swallows every /at command and routes its arguments to handleAt.
 * handleAt dispatches on the exact argument string, changing settings in DataStorage or
 * AuctionBot, opening screens, and replying in chat through say. The static fields carry
 * per-session state between these callbacks, including a two-step confirmation for wiping data.
 */
package com.example.auction;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public class AuctionTracker implements ClientModInitializer {
    /**
     * Wall-clock time in milliseconds of the latest join; 0 means no join has happened yet, which
     * keeps the reminder check from firing.
     */
    private static long sessionJoinTime = 0;
    /**
     * Milliseconds after joining before the reminder may appear, so 25 seconds.
     */
    private static final long REMIND_GRACE = 25000;
    /**
     * Reset on each join so the reminder appears at most once per connection.
     */
    private static boolean reminderSentThisSession = false;
    /**
     * True between a first /at reset and the next /at command; any other subcommand clears it.
     */
    private static boolean pendingReset = false;

    @Override
    public void onInitializeClient() {
        // Loaded before any callback is registered, so the handlers start from the stored
        // settings.
        DataStorage.load();

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            String addr = "singleplayer";
            // Falls back to the singleplayer key when method_1558() returns null; otherwise
            // field_3761 of that result becomes the current server in DataStorage.
            if (client.method_1558() != null) addr = client.method_1558().field_3761;
            DataStorage.setCurrentServer(addr);
            // Restarting the clock and clearing the flag lets each new connection get its own
            // delayed reminder.
            sessionJoinTime = System.currentTimeMillis();
            reminderSentThisSession = false;
        });

        ScannerKeybind.register();

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Runs on every tick before the player check, so AuctionBot.tick also sees ticks
            // without a player.
            AuctionBot.tick(client);
            if (client.field_1724 == null) return;
            // While silent mode is on or the scanner is off, the flag stays false, so the reminder
            // waits and appears on the first later tick where both conditions allow it.
            if (!DataStorage.isSilent() && AuctionBot.isScannerEnabled() && sessionJoinTime > 0 && !reminderSentThisSession) {
                long now = System.currentTimeMillis();
                // Example: joined at 100000, a tick at 120000 gives 20000 < 25000 and returns; a
                // tick at 125000 passes and sends.
                if (now - sessionJoinTime < REMIND_GRACE) return;
                // Proactive UI reminder
                client.field_1724.method_7353(class_2561.method_43470("§b§l[AuctionTracker] §r§7----------------------------"), false);
                client.field_1724.method_7353(class_2561.method_43470(AT.ok("✔ Reminder: Scan with /ah > All Auctions")), false);
                client.field_1724.method_7353(class_2561.method_43470("§b§l[AuctionTracker] §r§eToggle: /at scan on/off"), false);
                client.field_1724.method_7353(class_2561.method_43470("§b§l[AuctionTracker] §r§fCommands: /at help"), false);
                client.field_1724.method_7353(class_2561.method_43470("§b§l[AuctionTracker] §r§7----------------------------"), false);
                // Set only after all five lines are sent, which stops the block from running on
                // later ticks.
                reminderSentThisSession = true;
            }
        });

        // ── Register /at as a Brigadier command so it's visible in chat suggestions ──
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            // The literal paths mirror the strings handleAt matches: item then reset becomes "item
            // reset", and toggle then line5 becomes "toggle line5".
            dispatcher.register(
                ClientCommandManager.literal("at")
                    .executes(ctx -> 1) // handled by ALLOW_COMMAND below, this stub shows in suggestions
                    .then(ClientCommandManager.literal("help")
                        .executes(ctx -> 1))
                    .then(ClientCommandManager.literal("scan")
                        .executes(ctx -> 1)
                        .then(ClientCommandManager.literal("on")
                            .executes(ctx -> 1))
                        .then(ClientCommandManager.literal("off")
                            .executes(ctx -> 1)))
                    .then(ClientCommandManager.literal("tooltip")
                        .executes(ctx -> 1))
                    .then(ClientCommandManager.literal("remind")
                        .executes(ctx -> 1))
                    .then(ClientCommandManager.literal("reset")
                        .executes(ctx -> 1))
                    .then(ClientCommandManager.literal("item")
                        .then(ClientCommandManager.literal("reset")
                            .executes(ctx -> 1)))
                    .then(ClientCommandManager.literal("ui")
                        .executes(ctx -> 1))
                    .then(ClientCommandManager.literal("history")
                        .executes(ctx -> 1))
                    .then(ClientCommandManager.literal("toggle")
                        .then(ClientCommandManager.literal("line1").executes(ctx -> 1))
                        .then(ClientCommandManager.literal("line2").executes(ctx -> 1))
                        .then(ClientCommandManager.literal("line3").executes(ctx -> 1))
                        .then(ClientCommandManager.literal("line4").executes(ctx -> 1))
                        .then(ClientCommandManager.literal("line5").executes(ctx -> 1))
                        .then(ClientCommandManager.literal("line6").executes(ctx -> 1))
                        .then(ClientCommandManager.literal("line7").executes(ctx -> 1))
                        .then(ClientCommandManager.literal("line8").executes(ctx -> 1))
                        .then(ClientCommandManager.literal("line9").executes(ctx -> 1))
                        .then(ClientCommandManager.literal("line10").executes(ctx -> 1)))
            );
        });

        // ── Intercept /at before it reaches the server ────────────────────────────────
        ClientSendMessageEvents.ALLOW_COMMAND.register(command -> {
            // The command text arrives without its slash; matching "at" or an "at " prefix keeps
            // commands such as "attack" out.
            if (!command.equals("at") && !command.startsWith("at ")) return true; // let other commands through
            class_310 client = class_310.method_1551();
            if (client.field_1724 != null) {
                // substring(3) drops "at " and trim removes extra spaces, so "at  scan on "
                // becomes "scan on", while a bare "at" has length 2 and yields the empty string,
                // which opens help.
                handleAt(client, command.length() > 3 ? command.substring(3).trim() : "");
            }
            // Cancelled even when there is no player, in which case nothing runs.
            return false; // cancel so server never sees /at
        });
    }

    /**
     * Chat output helper that does nothing when the player is null.
     */
    private static void say(class_310 client, String message) {
        if (client.field_1724 != null) client.field_1724.method_7353(class_2561.method_43470(message), false);
    }

    /** Public wrapper so other screens can call the same logic. */
    public static void handleAtPublic(class_310 client, String sub) { handleAt(client, sub); }

    /**
     * Matching is exact on the whole string, so "scan  on" with two inner spaces falls to default
     * and reports an unknown command.
     */
    private static void handleAt(class_310 client, String sub) {
        // Cleared before dispatch so a reset confirmation only counts when no other /at command
        // comes between the two resets.
        if (!sub.equals("reset")) pendingReset = false;
        switch (sub) {
            case "", "help" -> client.execute(() -> client.method_1507(new AuctionHelpScreen()));
            case "scan on" -> {
                AuctionBot.setScannerEnabled(true);
                say(client, AT.ok("Scanner ENABLED."));
            }
            case "scan off" -> {
                AuctionBot.setScannerEnabled(false);
                say(client, AT.err("Scanner DISABLED."));
            }
            case "scan" -> {
                // Flips the current state, and the message matches the new value.
                boolean nowOn = !AuctionBot.isScannerEnabled();
                AuctionBot.setScannerEnabled(nowOn);
                say(client, nowOn ? AT.ok("Scanner ENABLED.") : AT.err("Scanner DISABLED."));
            }
            case "tooltip" -> {
                boolean show = !DataStorage.shouldShowTooltip();
                DataStorage.setShowTooltip(show);
                say(client, show ? AT.ok("Tooltips ENABLED.") : AT.err("Tooltips DISABLED."));
            }
            case "remind" -> {
                // wasSilent holds the old silent value, so a previously silent state now reports
                // reminders enabled.
                boolean wasSilent = DataStorage.isSilent();
                DataStorage.setSilent(!wasSilent);
                say(client, wasSilent ? AT.ok("Reminders ENABLED.") : AT.err("Reminders DISABLED."));
            }
            case "reset" -> {
                // The first /at reset only asks; the same command right after it wipes.
                pendingReset = !pendingReset;
                if (pendingReset) { say(client, AT.err("Type /at reset again to wipe ALL data.")); return; }
                DataStorage.wipeAllData();
                say(client, AT.err("ALL DATABASE DATA WIPED."));
            }
            case "item reset" -> {
                // Uses the stack in the player's hand; when method_7960() is true the command ends
                // before any data changes.
                class_1799 stack = client.field_1724.method_6047();
                if (stack.method_7960()) { say(client, AT.err("Hold an item to reset!")); return; }
                // The stack's fingerprint from AuctionScanner is the key for the per-item data
                // being cleared.
                DataStorage.resetItem(AuctionScanner.getFingerprint(stack));
                say(client, AT.info("Reset data for §e" + stack.method_7964().getString()));
            }
            case "ui" -> client.execute(() -> client.method_1507(new AuctionUIScreen()));
            case "history" -> {
                class_1799 held = client.field_1724.method_6047();
                // Computed before the screen is queued, so the history screen opens on the item
                // held when the command ran, or with null when method_7960() is true.
                String preload = held.method_7960() ? null : AuctionScanner.getFingerprint(held);
                client.execute(() -> client.method_1507(new AuctionHistoryScreen(preload)));
            }
            default -> {
                // "toggle line<N>" with the line number appended
                if (sub.startsWith("toggle line")) {
                    try {
                        // Removing the prefix leaves the number: "toggle line7" parses to 7, while
                        // "toggle linex" throws and shows the usage message.
                        int line = Integer.parseInt(sub.replace("toggle line", "").trim());
                        // Read before toggling so the reply can state the new visibility.
                        boolean wasHidden = DataStorage.isLineHidden(line);
                        DataStorage.toggleLine(line);
                        say(client, AT.info("Line " + line + (wasHidden ? " is now VISIBLE." : " is now HIDDEN.")));
                    } catch (NumberFormatException e) {
                        say(client, AT.err("Usage: /at toggle line<1-10>"));
                    }
                } else {
                    say(client, AT.err("Unknown command. Type /at help for help."));
                }
            }
        }
    }
}
