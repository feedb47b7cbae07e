package com.example.auction;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

/** The scanner's key binding, K by default: each press toggles the scanner as /at scan does. */
public final class ScannerKeybind {

    /** Static members only, never instantiated. */
    private ScannerKeybind() {}

    /** GLFW's code of the K key. */
    private static final int KEY_K = 75;

    public static void register() {
        class_304 toggle = KeyBindingHelper.registerKeyBinding(
                new class_304("Toggle AH scanner", class_3675.class_307.field_1668, KEY_K, "AuctionTracker"));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (toggle.method_1436()) AuctionTracker.handleAtPublic(client, "scan");
        });
    }
}
