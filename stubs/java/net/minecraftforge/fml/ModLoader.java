// Stand-in of Forge 47 for EvneDor, not the real Forge.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads the mods on the class path for a client: each META-INF/mods.toml names mod ids, the classes
 * beside it are scanned for @Mod and @Mod.EventBusSubscriber, the mod class is constructed with its
 * mod event bus, subscribers are registered, then RegisterEvent fills the registries.
 */
public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    public static void loadMods() {
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                Path toml = Path.of(url.toURI());
                Matcher m = MOD_ID.matcher(Files.readString(toml));
                List<String> ids = new ArrayList<>();
                while (m.find()) ids.add(m.group(1));
                loadRoot(toml.getParent().getParent(), ids);
            }
        } catch (Exception e) {
            throw new RuntimeException("Mod loading failed", e);
        }
    }

    private static void loadRoot(Path root, List<String> modIds) throws IOException, ReflectiveOperationException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> walk = Files.walk(root)) {
            for (Path p : (Iterable<Path>) walk::iterator) {
                String rel = root.relativize(p).toString();
                // Nested classes are skipped, so an annotation on one is never seen, unlike Forge,
                // whose scan also covers nested classes.
                if (!rel.endsWith(".class") || rel.contains("$")) continue;
                String name = rel.substring(0, rel.length() - 6).replace('/', '.');
                classes.add(Class.forName(name, false, ModLoader.class.getClassLoader()));
            }
        }
        for (String modId : modIds) {
            IEventBus modBus = new EventBus();
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod == null || !mod.value().equals(modId)) continue;
                FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
                c.getConstructor().newInstance();
                FMLJavaModLoadingContext.set(null);
            }
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                // The side is fixed as Dist.CLIENT, and the default empty modid matches no mod
                // here, unlike Forge, which uses the running side and falls back to the id of the
                // mod being loaded.
                if (sub == null || !sub.modid().equals(modId) || !List.of(sub.value()).contains(Dist.CLIENT)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
            modBus.post(new RegisterEvent());
        }
    }
}
