/* Stand-in for Minecraft's Item (class_1792): an item known by its id; toString is the id's path, as in the game. */
package net.minecraft;

public class class_1792 {
    final class_2960 id;

    public class_1792(String id) {
        int colon = id.indexOf(':');
        this.id = colon < 0 ? new class_2960("minecraft", id) : new class_2960(id.substring(0, colon), id.substring(colon + 1));
    }

    @Override public String toString() { return id.path(); }
}
