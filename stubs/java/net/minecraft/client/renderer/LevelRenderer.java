// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    /** Records the box, moved by the pose's translation, as one of the frame's outlines. */
    public static void m_109646_(PoseStack pose, VertexConsumer consumer, AABB box, float r, float g, float b, float a) {
        double[] t = pose.translation();
        Minecraft.getInstance().outlines.add(box.move(t[0], t[1], t[2]));
    }
}
