/*
 * Stand-in for Minecraft's MinecraftClient (class_310): the one client, its player, open screen and server entry,
 * a window of 427x240 scaled pixels, the tasks queued by execute, and the game tick.
 */
package net.minecraft;

import java.io.PrintStream;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.server.StandInServer;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public static final int WIDTH = 427, HEIGHT = 240;

    public class_746 field_1724; // player
    public class_437 field_1755; // currentScreen
    public class_636 field_1761; // interactionManager
    public final class_327 field_1772 = new class_327(); // textRenderer
    private class_642 serverEntry;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public int mouseX, mouseY;
    /** Where the game prints: chat, tooltips, completions, what the server gets. */
    public PrintStream out = System.out;

    public static class_310 method_1551() { return INSTANCE; }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, WIDTH, HEIGHT);
    }

    public class_642 method_1558() { return serverEntry; }

    public void execute(Runnable task) { tasks.add(task); }

    /** Enters a world on the stand-in server: a new empty player, the server entry (none for singleplayer), JOIN. */
    public void join(String address, StandInServer server) {
        class_634 handler = new class_634(server);
        field_1724 = new class_746(handler);
        field_1761 = new class_636(server);
        serverEntry = address == null ? null : new class_642(address);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, null, this);
    }

    /** One game tick: the queued tasks, END_CLIENT_TICK, then a frame of the open screen. */
    public void tick() {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        render();
    }

    public class_332 render() {
        class_332 ctx = new class_332(WIDTH, HEIGHT);
        if (field_1755 != null) field_1755.method_25394(ctx, mouseX, mouseY, 0);
        return ctx;
    }
}
