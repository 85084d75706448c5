// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.client.multiplayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** The client's view of the integrated server's level: the same blocks. */
public class ClientLevel extends Level {
    public ClientLevel(Level serverLevel) { super(serverLevel, 0); }

    /** Marches the ray cell by cell and hits the first block with a collision shape, with the face it entered. */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - o[0], to.f_82480_ - o[1], to.f_82481_ - o[2]};
        int[] cell = new int[3], step = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int a = 0; a < 3; a++) {
            cell[a] = (int) Math.floor(o[a]);
            step[a] = (int) Math.signum(d[a]);
            delta[a] = step[a] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / d[a]);
            next[a] = step[a] > 0 ? (cell[a] + 1 - o[a]) * delta[a] : step[a] < 0 ? (o[a] - cell[a]) * delta[a] : Double.POSITIVE_INFINITY;
        }
        Direction[][] entered = {{Direction.EAST, Direction.WEST}, {Direction.UP, Direction.DOWN}, {Direction.SOUTH, Direction.NORTH}};
        // The start cell is never tested here; the game also checks the block the ray starts in.
        while (true) {
            int a = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[a] > 1) return new BlockHitResult(null, null);
            cell[a] += step[a];
            next[a] += delta[a];
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (m_8055_(pos).blocksMotion()) return new BlockHitResult(pos, entered[a][step[a] > 0 ? 1 : 0]);
        }
    }
}
