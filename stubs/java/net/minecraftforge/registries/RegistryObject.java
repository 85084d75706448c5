// Stand-in of Forge 47 for EvneDor, not the real Forge.
package net.minecraftforge.registries;

import java.util.function.Supplier;

/** An entry that a DeferredRegister fills when RegisterEvent is posted. */
public class RegistryObject<T> implements Supplier<T> {
    T value;

    @Override
    public T get() {
        // Forge throws NullPointerException here; this stub throws IllegalStateException.
        if (value == null) throw new IllegalStateException("Registry Object not present");
        return value;
    }
}
