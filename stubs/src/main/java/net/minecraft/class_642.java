/* Stand-in for Minecraft's ServerInfo (class_642): the entry of the server the player joined. */
package net.minecraft;

public class class_642 {
    public final String field_3761; // address

    public class_642(String address) { field_3761 = address; }
}
