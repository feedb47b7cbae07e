package com.example.auction.mixin;

import com.example.auction.AuctionScanner;
import com.example.auction.AuctionScreenContext;

import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_332;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to HandledScreen that scans the items of known server screens once per handler
 * and tracks whether the currently hovered slot is an auction slot.
 */
@Mixin(class_465.class)
public abstract class HandledScreenMixin {

    @Shadow protected class_1735 field_2787; // The focused slot; may be null.

    /**
     * Compared by identity, so a scan runs again only when the screen has a different handler
     * instance.
     */
    private class_1703 lastScannedHandler = null;

    private static boolean isSafeToScan(String title) {
        return title.equals("AuctionHouse - All") || 
               title.startsWith("AuctionHouse - ") ||
               title.equals("Player Auctions") || 
               title.equals("Player Warps") || 
               title.equals("Server Shop");
    }

    @Inject(method = "render", at = @At("HEAD"))
    private void onRender(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Any exception is swallowed so rendering continues; the hover flag then keeps its
        // previous value.
        try {
            class_465<?> screen = (class_465<?>) (Object) this;
            class_1703 handler = screen.method_17577();
            if (handler == null) return;

            String title = screen.method_25440().getString();
            
            // 1. One-time background scan for the whole screen
            if (isSafeToScan(title) && handler != lastScannedHandler) {
                // Recorded before the loop so a failed scan is not retried on every frame.
                lastScannedHandler = handler;
                for (class_1735 slot : handler.field_7761) {
                    // The per-slot catch keeps one failing item from stopping the rest of the
                    // scan.
                    try {
                        if (slot != null && slot.method_7681()) {
                            AuctionScanner.scanSlotSilent(slot.method_7677());
                        }
                    } catch (Exception ignored) {}
                }
            }

            // 2. Update whether the focused slot is one of the auction slots
            boolean isAHScreen = title.contains("AuctionHouse") || title.equals("Player Auctions");
            if (isAHScreen && field_2787 != null) {
                // Only a focused slot whose field_7874 is below 45 counts as an auction slot.
                AuctionScreenContext.setHoveringAHSlot(field_2787.field_7874 < 45);
            } else {
                AuctionScreenContext.setHoveringAHSlot(false);
            }
        } catch (Exception ignored) {}
    }
}
