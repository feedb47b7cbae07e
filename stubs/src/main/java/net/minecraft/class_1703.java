/* Stand-in for Minecraft's ScreenHandler (class_1703): the slots of an open container, under the server's sync id. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>(); // slots
    public final int field_7763; // syncId

    public class_1703(int syncId) { field_7763 = syncId; }

    public class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }
}
