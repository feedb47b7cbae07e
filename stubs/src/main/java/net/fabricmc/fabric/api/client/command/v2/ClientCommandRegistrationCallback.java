/* Stand-in for Fabric API's ClientCommandRegistrationCallback: fired once at start with the client command tree. */
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;

public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registryAccess) -> {
        for (ClientCommandRegistrationCallback l : listeners) l.register(dispatcher, registryAccess);
    });

    void register(CommandDispatcher<Object> dispatcher, Object registryAccess);
}
