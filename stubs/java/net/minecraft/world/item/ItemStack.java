// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("air")));

    private final Item item;

    public ItemStack(Item item) { this.item = item; }

    public Item getItem() { return item; }
}
