// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The packs of a load: those on the class path (each folder with a pack.mcmeta), then the world's data packs. */
public class ResourceManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("ResourceManager");
    private final List<Path> packs;

    public ResourceManager(List<Path> packs) { this.packs = packs; }

    public static List<Path> classPathPacks() {
        List<Path> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources("pack.mcmeta"))) {
                Path root = Path.of(url.toURI()).getParent();
                if (!roots.contains(root)) roots.add(root);
            }
        } catch (IOException | URISyntaxException e) {
            throw new RuntimeException(e);
        }
        return roots;
    }

    /** Every pack's data/<ns>/<directory>/**.json by id; a later pack replaces an earlier file, one that does not parse is skipped. */
    public Map<ResourceLocation, JsonElement> listJson(String directory, Gson gson) {
        Map<ResourceLocation, JsonElement> out = new LinkedHashMap<>();
        for (Path pack : packs) {
            Path data = pack.resolve("data");
            if (!Files.isDirectory(data)) continue;
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path ns : (Iterable<Path>) namespaces::iterator) {
                    Path dir = ns.resolve(directory);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> walk = Files.walk(dir)) {
                        for (Path file : (Iterable<Path>) walk::iterator) {
                            String rel = dir.relativize(file).toString().replace('\\', '/');
                            if (!rel.endsWith(".json")) continue;
                            // A file name outside [a-z0-9/._-] throws here, outside the try, and
                            // ends the whole listing; the game's packs skip such a file with a
                            // logged error.
                            ResourceLocation id = new ResourceLocation(ns.getFileName().toString(), rel.substring(0, rel.length() - 5));
                            try (Reader r = Files.newBufferedReader(file)) {
                                JsonElement json = gson.fromJson(r, JsonElement.class);
                                if (json == null) throw new IllegalStateException("empty file");
                                out.put(id, json);
                            } catch (RuntimeException e) {
                                LOGGER.error("Couldn't parse data file {} from {}", id, file, e);
                            }
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return out;
    }
}
