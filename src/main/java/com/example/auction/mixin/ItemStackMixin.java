package com.example.auction.mixin;

import com.example.auction.AuctionScanner;

import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Decides per screen whether an item's tooltip is cleaned or modified:
 *
 * - Pure server screens (e.g. Server Selector): always cleaned.
 * - "AuctionHouse - All": slots 45-53 are cleaned, all other slots are modified.
 * - Inventory-mixed screens: items not in the player's own inventory are cleaned,
 *   the player's own items are modified.
 * - All other screens: modified.
 */
@Mixin(class_1799.class)
public class ItemStackMixin {

    // Screens where every tooltip is cleaned.
    private static final String[] PURE_SERVER_SCREENS = {
        "Server Selector"
    };

    // In these screens only the player's own inventory items get the modified tooltip.
    private static final String[] INVENTORY_MIXED_SCREENS = {
        "Player Auctions", "Player Warps", "Server Shop",
        "FARMING", "MOBS", "BLOCKS", "ORES", "REDSTONE", "Title Menu", "Pets", "Head DB", "Cosmetics"
    };

    // Auction search screen; slots 45-53 are cleaned.
    private static final String AH_ALL_SCREEN = "AuctionHouse - All";

    /**
     * Runs on return and hands the returned list to AuctionScanner; the return value itself is
     * never replaced.
     */
    @Inject(method = "getTooltip", at = @At("RETURN"))
    private void onGetTooltip(CallbackInfoReturnable<List<class_2561>> cir) {
        class_1799 stack = (class_1799)(Object)this;
        List<class_2561> tooltip = cir.getReturnValue();

        // Empty stacks and missing tooltips are left untouched.
        if (stack.method_7960() || tooltip == null) return;

        class_310 client = class_310.method_1551();

        // === 1. Not a container screen ===
        if (!(client.field_1755 instanceof class_465<?> handledScreen)) {
            // Also taken when no screen is open, since instanceof is false for null.
            AuctionScanner.modifyTooltip(stack, tooltip);
            return;
        }

        String title = handledScreen.method_25440().getString();

        // === 2. Pure server menus ===
        for (String pure : PURE_SERVER_SCREENS) {
            // This is a substring match, and the checks run in order, so the first rule whose text
            // the title contains wins.
            if (title.contains(pure)) {
                AuctionScanner.cleanTooltip(stack, tooltip);
                return;
            }
        }

        // === 3. /ah search results ===
        if (title.contains(AH_ALL_SCREEN)) {
            int slotIndex = -1;
            for (class_1735 slot : handledScreen.method_17577().field_7761) {
                // The comparison is by reference: only this exact instance matches, not an equal
                // copy.
                if (slot.method_7681() && slot.method_7677() == stack) {
                    slotIndex = slot.method_34266();
                    break;
                }
            }
            // A stack found in no slot keeps -1 and falls through to the modified tooltip.
            if (slotIndex >= 45 && slotIndex <= 53) {
                AuctionScanner.cleanTooltip(stack, tooltip);
                return;
            }
        } else {
            // === 4. Inventory-mixed screens ===
            for (String mixed : INVENTORY_MIXED_SCREENS) {
                if (title.contains(mixed)) {
                    boolean isOwnedByPlayer = false;
                    if (client.field_1724 != null) {
                        class_1661 inv = client.field_1724.method_31548();
                        for (int i = 0; i < inv.method_5439(); i++) {
                            // Also by reference, so an equal but distinct stack counts as not
                            // owned.
                            if (inv.method_5438(i) == stack) {
                                isOwnedByPlayer = true;
                                break;
                            }
                        }
                    }
                    if (!isOwnedByPlayer) {
                        AuctionScanner.cleanTooltip(stack, tooltip);
                        return;
                    }
                    // Only the first matching title entry is evaluated.
                    break;
                }
            }
        }

        // === 5. All other cases ===
        AuctionScanner.modifyTooltip(stack, tooltip);
    }
}
