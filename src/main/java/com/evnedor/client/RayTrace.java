package com.evnedor.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Small eye-ray helper used by EvneDor's input handler and preview. */
public class RayTrace {
    public static final double MAX_DISTANCE = 128;

    /** Cast a ray from the player's eyes and return the block adjacent to the hit face. */
    public static BlockPos findTarget() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return null;
        Player p = mc.player;
        Vec3 eye = p.getEyePosition(1.0f);
        Vec3 look = p.getLookAngle();
        Vec3 end = eye.add(look.scale(MAX_DISTANCE));
        // COLLIDER with Fluid.NONE lets the ray pass through water and lava and stop only at
        // collidable blocks.
        ClipContext ctx = new ClipContext(eye, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p);
        BlockHitResult hit = mc.level.clip(ctx);
        // A miss, including nothing within 128 blocks, gives null and callers must skip the
        // action.
        if (hit.getType() != HitResult.Type.BLOCK) return null;
        // The result is the free cell in front of the hit face, e.g. looking down on ground at
        // y=64 gives y=65.
        return hit.getBlockPos().relative(hit.getDirection());
    }
}
