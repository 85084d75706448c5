// Stand-in of Forge 47 for EvneDor, not the real Forge.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/** Entries of one mod, added to the registry when the mod bus posts RegisterEvent. */
public class DeferredRegister<T> {
    private final DefaultedRegistry<T> registry;
    private final String modid;
    private record Entry<T>(String name, Supplier<? extends T> sup) {}

    private final Map<RegistryObject<T>, Entry<T>> entries = new LinkedHashMap<>();

    private DeferredRegister(DefaultedRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(DefaultedRegistry<T> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        RegistryObject<T> obj = new RegistryObject<>();
        entries.put(obj, new Entry<>(name, sup));
        return (RegistryObject<I>) obj;
    }

    public void register(IEventBus bus) {
        // The listener runs on any RegisterEvent and adds every entry, unlike Forge, which posts
        // RegisterEvent once per registry and adds entries only to the matching one.
        bus.addListener(RegisterEvent.class, e -> entries.forEach((obj, entry) ->
                obj.value = registry.register(new ResourceLocation(modid, entry.name()), entry.sup().get())));
    }
}
