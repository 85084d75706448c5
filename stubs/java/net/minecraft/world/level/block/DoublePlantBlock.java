// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.Set;

import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;

/** A two-block plant; the default state is the lower half. */
public class DoublePlantBlock extends Block {
    public static final EnumProperty<DoubleBlockHalf> f_52858_ = new EnumProperty<>("half");

    public DoublePlantBlock(boolean replaceable) { super(false, replaceable, false, Set.of()); }

    @Override protected Map<Property<?>, Comparable<?>> defaultValues() { return Map.of(f_52858_, DoubleBlockHalf.LOWER); }
}
