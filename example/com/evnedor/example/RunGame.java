package com.evnedor.example;

import com.evnedor.registry.ModItems;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

/**
 * Starts the stand-in game with EvneDor on run/: the Flora Wand in hotbar slot 1, the Flora Brush
 * in slot 2, the player looking down at the ground ahead, 20 ticks and frames a second until the
 * window closes.
 */
public class RunGame {
    public static void main(String[] args) throws InterruptedException {
        // The first argument names the game folder; without one it is run/ under the working
        // directory.
        Minecraft mc = Minecraft.start(Path.of(args.length > 0 ? args[0] : "run"));
        mc.player.getInventory().setItem(0, new ItemStack(ModItems.FLORA_WAND.get()));
        mc.player.getInventory().setItem(1, new ItemStack(ModItems.FLORA_BRUSH.get()));
        mc.player.setXRot(45);
        mc.player.setYRot(180);
        while (!GLFW.glfwWindowShouldClose(mc.getWindow().getWindow())) {
            mc.tick();
            mc.renderFrame();
            // The 50 ms pause comes on top of tick and render time, so the rate stays at or below
            // 20 a second.
            Thread.sleep(50);
        }
        mc.stop();
    }
}
