/*
 * Draws an orange outline around the brush's two selected points and a green outline around each
 * block of the preview map from ClientPreviewState, at the after-translucent-blocks render stage.
 * Both kinds of box go through one vertex consumer that is flushed at the end, inside a pose push
 * and pop that shift drawing into world coordinates.
 */
package com.evnedor.client.preview;

import com.evnedor.client.BrushClientState;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "evnedor", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PreviewRenderer {

    @SubscribeEvent
    public static void onRender(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        Minecraft mc = Minecraft.m_91087_();
        // Returning before the push keeps the push and the pop below paired.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        Vec3 cam = event.getCamera().m_90583_();
        PoseStack pose = event.getPoseStack();
        pose.m_85836_();
        // Offsetting by the negative camera position lets the boxes use plain world coordinates.
        pose.m_85837_(-cam.f_82479_, -cam.f_82480_, -cam.f_82481_);

        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110504_());

        // Caja de selección entre los dos puntos, extendida un bloque hacia abajo y ocho hacia arriba.
        if (BrushClientState.point1 != null && BrushClientState.point2 != null) {
            BlockPos a = BrushClientState.point1;
            BlockPos b = BrushClientState.point2;
            // For points (0, 64, 0) and (3, 64, 5) the box spans x 0..4, y 63..72 and z 0..6; the
            // +1 on the max corner covers the whole far block.
            AABB box = new AABB(
                    Math.min(a.m_123341_(), b.m_123341_()),
                    Math.min(a.m_123342_(), b.m_123342_()) - 1,
                    Math.min(a.m_123343_(), b.m_123343_()),
                    Math.max(a.m_123341_(), b.m_123341_()) + 1,
                    Math.max(a.m_123342_(), b.m_123342_()) + 8,
                    Math.max(a.m_123343_(), b.m_123343_()) + 1
            ).m_82400_(0.005);
            LevelRenderer.m_109646_(pose, vc, box, 1.0F, 0.6F, 0.1F, 0.8F);
        }

        // Preview blocks.
        Map<BlockPos, BlockState> blocks = ClientPreviewState.getBlocks();
        if (!blocks.isEmpty()) {
            for (BlockPos p : blocks.keySet()) {
                AABB box = new AABB(p).m_82400_(-0.005);
                LevelRenderer.m_109646_(pose, vc, box, 0.2F, 0.9F, 0.3F, 0.55F);
            }
        }

        // Flushes the batched lines of this render type now, before the pose is popped.
        buffers.m_109912_(RenderType.m_110504_());
        pose.m_85849_();
    }
}
