/*
 * Stand-in for the game's server: prints the commands it gets, and opens 54-slot chest screens filled from an
 * items file, above the player's inventory, paging 45 items at a time with "Previous Page" and "Next Page" in
 * slots 45 and 53. Each page is a new window, as many server menus do.
 */
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_465;

public class StandInServer {
    private final class_310 client;
    private List<class_1799> items = List.of();
    private String title;
    private int page, syncId;

    public StandInServer(class_310 client) { this.client = client; }

    public void command(String command) { client.out.println("[server] /" + command); }

    public void open(Path itemsFile, String title) throws IOException {
        items = new ArrayList<>();
        for (String line : Files.readAllLines(itemsFile)) if (!line.isBlank()) items.add(class_1799.parse(line));
        this.title = title;
        page = 0;
        show();
    }

    public void clickSlot(int syncId, int slotId) {
        if (syncId != this.syncId) return;
        if (slotId == 45 && page > 0) page--;
        else if (slotId == 53 && hasNextPage()) page++;
        else return;
        show();
    }

    private boolean hasNextPage() { return (page + 1) * 45 < items.size(); }

    private void show() {
        class_1799[] chest = new class_1799[54];
        Arrays.fill(chest, class_1799.field_8037);
        for (int i = 0; i < 45 && page * 45 + i < items.size(); i++) chest[i] = items.get(page * 45 + i);
        if (page > 0) chest[45] = class_1799.parse("minecraft:arrow|Previous Page|1");
        if (hasNextPage()) chest[53] = class_1799.parse("minecraft:arrow|Next Page|1");
        class_1703 handler = new class_1703(++syncId);
        for (int i = 0; i < 54; i++) handler.method_7621(new class_1735(chest, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        class_1799[] inventory = client.field_1724.method_31548().field_7547;
        for (int i = 9; i < 36; i++) handler.method_7621(new class_1735(inventory, i, 8 + i % 9 * 18, 140 + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) handler.method_7621(new class_1735(inventory, i, 8 + i * 18, 198));
        client.method_1507(new class_465<>(handler, class_2561.method_43470(title)));
    }
}
