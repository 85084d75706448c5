// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.core;

import net.minecraft.util.RandomSource;

/** The six block faces with their unit steps. */
public enum Direction {
    DOWN(0, -1, 0, Axis.Y), UP(0, 1, 0, Axis.Y), NORTH(0, 0, -1, Axis.Z),
    SOUTH(0, 0, 1, Axis.Z), WEST(-1, 0, 0, Axis.X), EAST(1, 0, 0, Axis.X);

    final int stepX, stepY, stepZ;
    private final Axis axis;

    Direction(int x, int y, int z, Axis axis) { stepX = x; stepY = y; stepZ = z; this.axis = axis; }

    public Axis m_122434_() { return axis; }

    /** North to east to south to west; up and down have no clockwise turn. */
    public Direction m_122427_() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public enum Axis { X, Y, Z }

    public enum Plane {
        HORIZONTAL;

        private static final Direction[] FACES = {NORTH, EAST, SOUTH, WEST};

        public Direction m_235690_(RandomSource random) { return FACES[random.m_188503_(FACES.length)]; }
    }
}
