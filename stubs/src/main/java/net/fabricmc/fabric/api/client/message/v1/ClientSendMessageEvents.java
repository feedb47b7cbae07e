/* Stand-in for Fabric API's ClientSendMessageEvents: ALLOW_COMMAND, asked before a typed command is sent; false cancels it. */
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ClientSendMessageEvents {
    private ClientSendMessageEvents() {}

    public static final Event<AllowCommand> ALLOW_COMMAND = new Event<>(listeners -> command -> {
        for (AllowCommand l : listeners) if (!l.allowSendCommandMessage(command)) return false;
        return true;
    });

    public interface AllowCommand {
        boolean allowSendCommandMessage(String command);
    }
}
