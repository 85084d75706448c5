// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.server.packs.resources.ResourceManager;

/** English translations from every assets/<namespace>/lang/en_us.json of the packs on the class path. */
public final class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    /**
     * Loads once, on first call, and only en_us; the game's client installs the selected
     * language's table, with English as fallback, whenever its resources load.
     */
    public static Language getInstance() {
        if (instance == null) {
            instance = new Language();
            for (Path root : ResourceManager.classPathPacks()) instance.load(root.resolve("assets"));
        }
        return instance;
    }

    private void load(Path assets) {
        if (!Files.isDirectory(assets)) return;
        try (Stream<Path> namespaces = Files.list(assets)) {
            for (Path ns : (Iterable<Path>) namespaces::iterator) {
                Path file = ns.resolve("lang/en_us.json");
                if (!Files.isRegularFile(file)) continue;
                try (Reader r = Files.newBufferedReader(file)) {
                    new Gson().fromJson(r, JsonObject.class).entrySet()
                            .forEach(e -> table.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The translation, or the key itself when none is known. */
    public String getOrDefault(String key) { return table.getOrDefault(key, key); }
}
