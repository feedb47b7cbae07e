/*
 * Gives other code read access to the target class's focusedSlot field through a getter that Mixin
 * generates.
 */
package com.example.auction.mixin;

import net.minecraft.class_1735;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_465.class)
public interface HandledScreenAccessor {
    /**
     * The string must match the target's field name, or Mixin fails when applying this accessor.
     */
    @Accessor("focusedSlot")
    class_1735 getFocusedSlot();
}
