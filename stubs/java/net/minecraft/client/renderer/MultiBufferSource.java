// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** Line boxes are recorded as drawn, so there is nothing to flush. */
    class BufferSource implements MultiBufferSource {
        @Override public VertexConsumer m_6299_(RenderType type) { return new VertexConsumer() {}; }
        public void m_109912_(RenderType type) {}
    }
}
