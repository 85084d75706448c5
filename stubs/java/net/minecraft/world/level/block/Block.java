// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** A block kind: air, replaceable and collision flags, its tags and its canonical states. */
public class Block {
    private final boolean air, replaceable, collision;
    private final Set<TagKey<Block>> tags;
    private final Map<Map<Property<?>, Comparable<?>>, BlockState> states = new HashMap<>();

    public Block(boolean air, boolean replaceable, boolean collision, Set<TagKey<Block>> tags) {
        this.air = air;
        this.replaceable = replaceable;
        this.collision = collision;
        this.tags = tags;
    }

    /** The property values of the default state; subclasses with properties add theirs. */
    protected Map<Property<?>, Comparable<?>> defaultValues() { return Map.of(); }

    public BlockState m_49966_() { return stateOf(defaultValues()); }

    public BlockState stateOf(Map<Property<?>, Comparable<?>> values) {
        // States are made on first request; the game builds all up front.
        return states.computeIfAbsent(Map.copyOf(values), v -> new BlockState(this, v));
    }

    public boolean isAir() { return air; }
    public boolean isReplaceable() { return replaceable; }
    public boolean hasCollision() { return collision; }
    public boolean isIn(TagKey<Block> tag) { return tags.contains(tag); }

    @Override public String toString() { return "Block{" + BuiltInRegistries.f_256975_.getKey(this) + "}"; }
}
