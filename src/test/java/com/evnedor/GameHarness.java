package com.evnedor;

import com.evnedor.registry.ModItems;

import java.awt.AWTException;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Starts the stand-in game on a fresh folder and gives it input through java.awt.Robot on the X display. */
public final class GameHarness {
    /**
     * Created on the first start and reused by every later one. The other helpers need a start
     * first.
     */
    private static Robot robot;

    public static Minecraft start() {
        try {
            // Each call gets a new temporary folder, so nothing carries over from an earlier game.
            return start(Files.createTempDirectory("evnedor"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Minecraft start(Path gameDir) {
        Minecraft mc = Minecraft.start(gameDir);
        if (robot == null) {
            try {
                robot = new Robot();
            } catch (AWTException e) {
                throw new IllegalStateException(e);
            }
        }
        // Parks the cursor at a fixed screen point before the first ticks, so every game begins
        // with the same mouse position.
        robot.mouseMove(640, 360);
        ticks(3);
        return mc;
    }

    /** Puts the item in hotbar slot 1 and selects it; looking down at the ground two blocks south. */
    public static void hold(Item item) {
        Minecraft mc = Minecraft.getInstance();
        mc.player.getInventory().setItem(0, new ItemStack(item));
        mc.player.getInventory().selected = 0;
        // Centre of the block column at feet height 65. Yaw 0 faces south and pitch 40 looks down.
        mc.player.setPos(0.5, 65, 0.5);
        mc.player.setYRot(0);
        mc.player.setXRot(40);
    }

    public static void holdWand() { hold(ModItems.FLORA_WAND.get()); }

    /** Ticks the game a few times, giving the X server time to deliver input. */
    public static void ticks(int n) {
        for (int i = 0; i < n; i++) {
            robot.waitForIdle();
            robot.delay(15);
            Minecraft.getInstance().tick();
        }
    }

    public static void tickUntil(BooleanSupplier done) {
        // Gives up silently after 100 ticks, so callers assert the condition again afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) ticks(1);
    }

    public static void press(int awtKey) { robot.keyPress(awtKey); ticks(2); }
    public static void release(int awtKey) { robot.keyRelease(awtKey); ticks(2); }
    public static void type(int awtKey) { press(awtKey); release(awtKey); }

    /** Moves the cursor to a point given in GUI units (the window sits at the screen's corner). */
    public static void moveTo(int guiX, int guiY) {
        // Robot works in screen pixels, so GUI units are multiplied by the game's GUI scale.
        robot.mouseMove(guiX * Minecraft.GUI_SCALE, guiY * Minecraft.GUI_SCALE);
        ticks(2);
    }

    public static void click(int awtButtonMask) {
        // Press and release come back to back; the ticks after them let the game see both.
        robot.mousePress(awtButtonMask);
        robot.mouseRelease(awtButtonMask);
        ticks(3);
    }

    public static void leftClick() { click(InputEvent.BUTTON1_DOWN_MASK); }
    public static void rightClick() { click(InputEvent.BUTTON3_DOWN_MASK); }

    public static void wheel(int notches) { robot.mouseWheel(notches); ticks(3); }
}
