// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.util;

import java.util.Random;

/** A seeded random source: the same seed gives the same sequence. */
public final class RandomSource {
    private final Random random;

    private RandomSource(long seed) { this.random = new Random(seed); }

    public static RandomSource m_216335_(long seed) { return new RandomSource(seed); }

    public boolean m_188499_() { return random.nextBoolean(); }
    public double m_188500_() { return random.nextDouble(); }
    public int m_188503_(int bound) { return random.nextInt(bound); }
    public long m_188505_() { return random.nextLong(); }
}
