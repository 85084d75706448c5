// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Item;

/** The blocks EvneDor names and its shipped presets use, each registered with its block item. */
public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(true, true, false, Set.of()));
    public static final Block f_50069_ = register("stone", solid());
    public static final Block f_50440_ = register("grass_block", new Block(false, false, true, Set.of(BlockTags.f_144274_)));
    public static final Block f_50493_ = register("dirt", new Block(false, false, true, Set.of(BlockTags.f_144274_)));
    public static final Block f_50652_ = register("cobblestone", solid());
    public static final Block f_49994_ = register("gravel", solid());
    public static final Block f_49999_ = register("oak_log", new RotatedPillarBlock(Set.of()));
    public static final Block f_50002_ = register("jungle_log", new RotatedPillarBlock(Set.of()));
    public static final Block f_50050_ = register("oak_leaves", new LeavesBlock());
    public static final Block f_50053_ = register("jungle_leaves", new LeavesBlock());
    public static final Block f_220833_ = register("mangrove_roots", solid());
    public static final Block f_50034_ = register("grass", plant(true));
    public static final Block f_50035_ = register("fern", plant(true));
    public static final Block f_50359_ = register("tall_grass", new DoublePlantBlock(true));
    public static final Block f_50111_ = register("dandelion", plant(false));
    public static final Block f_50112_ = register("poppy", plant(false));

    /** Touching this runs the registrations above. */
    public static void bootstrap() {}

    private static Block solid() { return new Block(false, false, true, Set.of()); }

    private static Block plant(boolean replaceable) { return new Block(false, replaceable, false, Set.of()); }

    /**
     * Unlike the game, where the Items class registers block items with their own properties, this
     * stub registers a plain item of stack size 64 under the block's id here, air included.
     */
    private static Block register(String id, Block block) {
        ResourceLocation key = new ResourceLocation(id);
        BuiltInRegistries.f_256975_.register(key, block);
        BuiltInRegistries.f_257033_.register(key, new Item(new Item.Properties()));
        return block;
    }
}
