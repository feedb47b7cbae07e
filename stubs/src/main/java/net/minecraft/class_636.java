/* Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): slot clicks go to the server. */
package net.minecraft;

import net.minecraft.server.StandInServer;

public class class_636 {
    private final StandInServer server;

    public class_636(StandInServer server) { this.server = server; }

    public void method_2906(int syncId, int slotId, int button, class_1713 action, class_746 player) {
        server.clickSlot(syncId, slotId);
    }
}
