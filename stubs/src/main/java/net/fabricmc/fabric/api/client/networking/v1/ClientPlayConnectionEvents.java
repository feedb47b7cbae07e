/* Stand-in for Fabric API's ClientPlayConnectionEvents: JOIN, fired when the player enters a world. */
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayConnectionEvents {
    private ClientPlayConnectionEvents() {}

    public static final Event<Join> JOIN = new Event<>(listeners -> (handler, sender, client) -> {
        for (Join l : listeners) l.onPlayReady(handler, sender, client);
    });

    public interface Join {
        void onPlayReady(class_634 handler, Object sender, class_310 client);
    }
}
