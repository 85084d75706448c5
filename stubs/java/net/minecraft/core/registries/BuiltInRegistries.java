// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final DefaultedRegistry<Block> f_256975_ = new DefaultedRegistry<>("air");
    public static final DefaultedRegistry<Item> f_257033_ = new DefaultedRegistry<>("air");

    static {
        // Fills both registries with the blocks and their items, whichever class is touched first.
        Blocks.bootstrap();
    }
}
