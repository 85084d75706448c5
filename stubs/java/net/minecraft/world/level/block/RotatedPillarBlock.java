// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;

/** Logs and other pillars, oriented along an axis (default Y). */
public class RotatedPillarBlock extends Block {
    public static final EnumProperty<Direction.Axis> f_55923_ = new EnumProperty<>("axis");

    public RotatedPillarBlock(Set<TagKey<Block>> tags) { super(false, false, true, tags); }

    @Override protected Map<Property<?>, Comparable<?>> defaultValues() { return Map.of(f_55923_, Direction.Axis.Y); }
}
