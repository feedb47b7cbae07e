/*
 * Stand-in for Minecraft's client main: starts the client with no world, calls every "client" entrypoint,
 * fires the registration callbacks, then reads one verb a line from standard input (see the README).
 */
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.server.StandInServer;

public final class Main {
    private static final class_310 client = class_310.method_1551();
    private static final StandInServer server = new StandInServer(client);
    private static final CommandDispatcher<Object> dispatcher = new CommandDispatcher<>();
    private static boolean started;

    /**
     * This ignores its arguments and reads verbs from standard input, while the game's main parses
     * launch options such as the username and game directory and then runs the render loop.
     */
    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) verb(line);
        // The mod's delayed reopen timers are not daemon threads.
        System.exit(0);
    }

    public static synchronized void start() {
        if (started) return;
        started = true;
        // Fabric Loader runs these entrypoints itself when the game starts; here start calls them,
        // once, before any world.
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
        // This fires once at start with a null registry access, whereas Fabric API fires the
        // callback when the client gets a server's command tree, with that world's registry
        // access.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
    }

    /** Starts the game once, runs the verbs and gives back what they printed. */
    public static String run(String... verbs) {
        start();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream old = client.out;
        client.out = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        try {
            for (String verb : verbs) verb(verb);
        } finally {
            client.out = old;
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    public static void verb(String line) {
        String[] w = line.trim().split("\\s+");
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "";
        try {
            switch (w[0]) {
                case "", "#" -> { }
                case "join" -> client.join(rest.isBlank() ? null : rest.trim(), server);
                case "suggest" -> client.out.println(String.join(" ", dispatcher.getCompletionSuggestions(rest.replaceFirst("^/", ""))));
                case "tick" -> { for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) client.tick(); }
                case "wait" -> {
                    for (long i = Math.round(Double.parseDouble(w[1]) * 20); i > 0; i--) {
                        client.tick();
                        Thread.sleep(50);
                    }
                }
                case "hold" -> {
                    class_1661 inv = player().method_31548();
                    inv.field_7547[inv.field_7545] = rest.isBlank() ? class_1799.field_8037 : class_1799.parse(rest.trim());
                }
                case "open" -> {
                    player();
                    server.open(Path.of(w[1]), rest.substring(rest.indexOf(w[1]) + w[1].length()).trim());
                }
                case "hover" -> {
                    class_465<?> chest = (class_465<?>) screen();
                    class_1735 slot = chest.method_17577().field_7761.get(Integer.parseInt(w[1]));
                    client.mouseX = chest.field_2776 + slot.field_7873 + 8;
                    client.mouseY = chest.field_2800 + slot.field_7872 + 8;
                    client.render();
                    printTooltip(slot.method_7677());
                }
                case "tooltip" -> printTooltip(player().method_6047());
                case "click" -> {
                    mouse(w);
                    screen().method_25402(client.mouseX, client.mouseY, 0);
                }
                case "scroll" -> {
                    mouse(w);
                    screen().method_25401(client.mouseX, client.mouseY, 0, Double.parseDouble(w[3]));
                }
                case "key" -> {
                    if (client.field_1755 == null) class_304.press(Integer.parseInt(w[1]));
                    else client.field_1755.method_25404(Integer.parseInt(w[1]), 0, 0);
                }
                case "close" -> client.method_1507(null);
                case "shot" -> {
                    class_332 ctx = client.render();
                    ctx.save(new File(w[1]));
                    for (String text : ctx.texts) client.out.println(text);
                }
                default -> {
                    if (!w[0].startsWith("/")) throw new IllegalArgumentException("unknown verb: " + w[0]);
                    player().field_3944.method_45730(line.trim().substring(1));
                }
            }
        } catch (Exception e) {
            client.out.println("! " + e);
        }
    }

    private static net.minecraft.class_746 player() {
        if (client.field_1724 == null) throw new IllegalStateException("no world: join first");
        return client.field_1724;
    }

    private static class_437 screen() {
        if (client.field_1755 == null) throw new IllegalStateException("no screen is open");
        return client.field_1755;
    }

    private static void mouse(String[] w) {
        client.mouseX = Integer.parseInt(w[1]);
        client.mouseY = Integer.parseInt(w[2]);
    }

    private static void printTooltip(class_1799 stack) {
        if (stack.method_7960()) client.out.println("(empty)");
        else for (class_2561 line : stack.method_7950()) client.out.println("  " + line.getString());
    }
}
