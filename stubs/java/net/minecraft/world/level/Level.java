// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;

/**
 * A flat world: grass block at y 64, dirt from 60 to 63, stone below, air above; build height
 * -64..319. Chunks within 8 of spawn are loaded, others load on demand. Changes live in memory.
 */
public class Level {
    public static final int MIN_Y = -64, HEIGHT = 384;

    public final RandomSource f_46441_;
    private final Map<BlockPos, BlockState> changed;
    private final Set<Long> loadedChunks;

    /** A new world, or one more view of the given level's blocks. */
    protected Level(Level shared, long seed) {
        f_46441_ = RandomSource.m_216335_(seed);
        if (shared != null) {
            changed = shared.changed;
            loadedChunks = shared.loadedChunks;
        } else {
            changed = new HashMap<>();
            loadedChunks = new HashSet<>();
            for (int cx = -8; cx < 8; cx++) for (int cz = -8; cz < 8; cz++) loadedChunks.add(chunkKey(cx, cz));
        }
    }

    private static long chunkKey(int cx, int cz) { return (long) cx << 32 | (cz & 0xFFFFFFFFL); }

    public int m_141937_() { return MIN_Y; }
    public int m_151558_() { return MIN_Y + HEIGHT; }

    public boolean m_46749_(BlockPos pos) {
        return pos.m_123342_() >= m_141937_() && pos.m_123342_() < m_151558_()
                && loadedChunks.contains(chunkKey(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
    }

    public ChunkAccess m_6522_(int cx, int cz, ChunkStatus status, boolean nonnull) {
        loadedChunks.add(chunkKey(cx, cz));
        return new ChunkAccess(cx, cz);
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState s = changed.get(pos);
        if (s != null) return s;
        int y = pos.m_123342_();
        // Outside the world this gives air; the game gives void air.
        if (y < m_141937_() || y > 64) return Blocks.f_50016_.m_49966_();
        return (y == 64 ? Blocks.f_50440_ : y >= 60 ? Blocks.f_50493_ : Blocks.f_50069_).m_49966_();
    }

    /**
     * Flags are ignored; the game uses them for updates and syncing.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) return false;
        changed.put(pos.m_7949_(), state);
        return true;
    }
}
