/* Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): sends typed commands, after Fabric API's ALLOW_COMMAND, to the server. */
package net.minecraft;

import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import net.minecraft.server.StandInServer;

public class class_634 {
    private final StandInServer server;

    public class_634(StandInServer server) { this.server = server; }

    public void method_45730(String command) {
        if (ClientSendMessageEvents.ALLOW_COMMAND.invoker().allowSendCommandMessage(command)) server.command(command);
    }
}
