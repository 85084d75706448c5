// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;

/** Leaves, tagged LEAVES, not persistent by default. */
public class LeavesBlock extends Block {
    public static final BooleanProperty f_54419_ = new BooleanProperty("persistent");

    public LeavesBlock() { super(false, false, true, Set.of(BlockTags.f_13035_)); }

    /**
     * Lacks the game's distance and waterlogged properties.
     */
    @Override protected Map<Property<?>, Comparable<?>> defaultValues() { return Map.of(f_54419_, false); }
}
