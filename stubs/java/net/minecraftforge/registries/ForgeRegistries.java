// Stand-in of Forge 47 for EvneDor, not the real Forge.
package net.minecraftforge.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    /**
     * Forge types this as IForgeRegistry<Item>, not a vanilla registry.
     */
    public static final DefaultedRegistry<Item> ITEMS = BuiltInRegistries.f_257033_;
}
