package com.example.auction;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_465;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the stand-in game with the mod, as stubs/run does, on a fresh game folder: each test class
 * gets a JVM of its own (see the pom), so the game starts once per class with no stored data.
 */
abstract class GameTest {
    @TempDir static Path dir;

    @BeforeAll
    static void freshGameFolder() throws IOException {
        Files.deleteIfExists(FabricLoader.getInstance().getConfigDir().resolve("auctiontracker.json"));
    }

    /** Every test starts in a world with no screen open (for a tick) and the mouse in a corner. */
    @BeforeEach
    void inWorld() {
        run("join play.example.net", "close", "hold", "tick");
        client().mouseX = client().mouseY = 0;
    }

    static String run(String... verbs) { return Main.run(verbs); }

    static class_310 client() { return class_310.method_1551(); }

    /** Writes an items file, one item a line, and gives the path to open it with. */
    static String items(String name, String... lines) throws IOException {
        return Files.write(dir.resolve(name), List.of(lines)).toString();
    }

    /** The stack in a slot of the open container screen. */
    static class_1799 slot(int id) { return ((class_465<?>) client().field_1755).method_17577().field_7761.get(id).method_7677(); }
}
