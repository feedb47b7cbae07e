/* Stand-in for Minecraft's ItemStack (class_1799): an item, a count and data components (custom name, lore). */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(new class_1792("minecraft:air"), 0); // EMPTY

    private final class_1792 item;
    private final int count;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /** Reads the stand-in's item form: {@code <item id>|<custom name or empty>|<count>|<lore line>|...}. */
    public static class_1799 parse(String line) {
        String[] parts = line.split("\\|", -1);
        class_1799 stack = new class_1799(new class_1792(parts[0].trim()), parts.length > 2 ? Integer.parseInt(parts[2].trim()) : 1);
        if (parts.length > 1 && !parts[1].isEmpty()) stack.components.put(class_9334.field_49631, class_2561.method_43470(parts[1]));
        if (parts.length > 3) {
            List<class_2561> lore = new ArrayList<>();
            for (int i = 3; i < parts.length; i++) lore.add(class_2561.method_43470(parts[i]));
            stack.components.put(class_9334.field_49632, new class_9290(lore));
        }
        return stack;
    }

    public boolean method_7960() { return count <= 0 || item.toString().equals("air"); }

    public int method_7947() { return count; }

    public class_1792 method_7909() { return item; }

    /** The custom name, or the item's plain name made from its id: diamond_sword gives Diamond Sword. */
    public class_2561 method_7964() {
        class_2561 custom = method_58694(class_9334.field_49631);
        if (custom != null) return custom;
        StringBuilder name = new StringBuilder();
        for (String word : item.toString().split("_")) {
            if (word.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return class_2561.method_43470(name.toString());
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<T> type) { return (T) components.get(type); }

    /** The tooltip: the name, then the lore lines. */
    public List<class_2561> method_7950() {
        List<class_2561> lines = new ArrayList<>();
        lines.add(method_7964());
        class_9290 lore = method_58694(class_9334.field_49632);
        if (lore != null) lines.addAll(lore.comp_2400());
        return lines;
    }
}
