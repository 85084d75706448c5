// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13035_ = new TagKey<>(new ResourceLocation("leaves"));
    public static final TagKey<Block> f_144274_ = new TagKey<>(new ResourceLocation("dirt"));
}
