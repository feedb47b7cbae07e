/* Stand-in for Fabric Loader's FabricLoader: the game folder, the config folder and the mods' fabric.mod.json files. */
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }

    /** In the game folder, a setting: system property game.dir, default "run". */
    public Path getConfigDir() { return Path.of(System.getProperty("game.dir", "run"), "config"); }

    /** Every fabric.mod.json on the class path. */
    public static List<JsonObject> mods() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(in).getAsJsonObject());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read fabric.mod.json", e);
        }
        return mods;
    }

    /** Creates every entrypoint of that kind that the mods name. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (JsonObject mod : mods()) {
            JsonObject points = mod.getAsJsonObject("entrypoints");
            if (points == null || !points.has(key)) continue;
            for (JsonElement name : points.getAsJsonArray(key)) {
                try {
                    out.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return out;
    }
}
