// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.client;

import static org.lwjgl.glfw.GLFW.*;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

import org.lwjgl.glfw.GLFWErrorCallback;

/**
 * The client: a GLFW window (1280x720, GUI scale 2) whose input reaches the game as Forge events
 * and screens, one local player in the integrated server's world, and frames drawn into an image.
 */
public class Minecraft implements Executor {
    /**
     * The size and GUI scale are fixed here. The game lets the window be resized and works its GUI
     * scale out from the options and the window size.
     */
    public static final int WIDTH = 1280, HEIGHT = 720, GUI_SCALE = 2;
    /** The one local player's id, the same in every session so saved settings find it. */
    public static final UUID PLAYER_ID = UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes(StandardCharsets.UTF_8));
    private static Minecraft instance;

    public LocalPlayer player, f_91074_;
    public ClientLevel level, f_91073_;
    public Screen screen;
    public final MouseHandler mouseHandler = new MouseHandler(), f_91067_ = mouseHandler;
    public final Gui gui = new Gui();
    public final Font font = new Font();
    /** The last rendered frame, and the line boxes it drew (camera-relative, as drawn). */
    public final BufferedImage frame = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
    public final List<AABB> outlines = new ArrayList<>();

    private final Window window;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private Path gameDir;
    private MinecraftServer server;
    private Connection connection;

    private Minecraft() {
        instance = this;
        GLFWErrorCallback.createPrint(System.err).set();
        if (!glfwInit()) throw new IllegalStateException("Unable to initialize GLFW: no X display?");
        glfwDefaultWindowHints();
        glfwWindowHint(GLFW_CLIENT_API, GLFW_NO_API);
        glfwWindowHint(GLFW_RESIZABLE, GLFW_FALSE);
        long handle = glfwCreateWindow(WIDTH, HEIGHT, "Minecraft* 1.20.1 (stand-in)", 0, 0);
        if (handle == 0) throw new IllegalStateException("Unable to create the GLFW window");
        glfwSetWindowPos(handle, 0, 0);
        glfwShowWindow(handle);
        glfwFocusWindow(handle);
        window = new Window(handle, WIDTH, HEIGHT);
        glfwSetKeyCallback(handle, (w, key, scanCode, action, mods) -> keyPress(key, scanCode, action, mods));
        glfwSetMouseButtonCallback(handle, (w, button, action, mods) -> mouseButton(button, action, mods));
        glfwSetScrollCallback(handle, (w, dx, dy) -> {
            if (screen == null) MinecraftForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(dy));
        });
        glfwSetCursorPosCallback(handle, (w, x, y) -> mouseHandler.setPos(x, y));
        ModLoader.loadMods();
    }

    public static Minecraft getInstance() { return instance; }
    public static Minecraft m_91087_() { return instance; }

    /** Opens the window and loads the mods on the first call, then plays the world gameDir/saves/world. */
    public static Minecraft start(Path gameDir) {
        if (instance == null) new Minecraft();
        instance.loadLevel(gameDir);
        return instance;
    }

    private void loadLevel(Path gameDir) {
        disconnect();
        this.gameDir = gameDir;
        server = new MinecraftServer(gameDir.resolve("saves").resolve("world"));
        connection = new Connection(this, server);
        level = f_91073_ = new ClientLevel(server.m_129783_());
        player = f_91074_ = new LocalPlayer(PLAYER_ID);
        player.setPos(0.5, 65, 0.5);
        server.getPlayerList().placeNewPlayer(connection, PLAYER_ID);
        tick();
        tick();
    }

    /** Logs the player out and stops the integrated server, which saves the world's data. */
    public void disconnect() {
        if (server == null) return;
        setScreen(null);
        server.stopServer();
        connection.disconnect();
        tasks.clear();
        gui.setOverlayMessage(null, false);
        server = null;
        connection = null;
        player = f_91074_ = null;
        level = f_91073_ = null;
    }

    public void stop() {
        disconnect();
        glfwDestroyWindow(window.getWindow());
        glfwTerminate();
        instance = null;
    }

    public MinecraftServer getSingleplayerServer() { return server; }
    public Connection getConnection() { return connection; }
    public Window getWindow() { return window; }
    public Window m_91268_() { return window; }
    public RenderBuffers m_91269_() { return renderBuffers; }

    @Override public void execute(Runnable task) { tasks.add(task); }

    /**
     * Unlike the game, the old screen is dropped without a removed() call. A null screen also
     * opens no title or pause screen in its place.
     */
    public void setScreen(Screen next) {
        screen = next;
        if (next != null) next.init(this, WIDTH / GUI_SCALE, HEIGHT / GUI_SCALE);
    }

    /** One client tick (GLFW input, queued tasks, tick events), then one integrated-server tick. */
    public void tick() {
        glfwPollEvents();
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // The integrated server ticks here on the calling thread, after the client tick; in the
        // game it runs on its own thread.
        if (server != null) server.tickServer();
    }

    /** Draws a frame: sky, the level stage (outlines recorded), the action bar and the open screen. */
    public void renderFrame() {
        outlines.clear();
        GuiGraphics g = new GuiGraphics(frame, GUI_SCALE);
        g.m_280509_(0, 0, WIDTH, HEIGHT, 0xFF78A7FF);
        if (player != null) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS,
                    new PoseStack(), new Camera(player.getEyePosition(1.0f))));
        }
        if (gui.getOverlayMessage() != null) g.m_280653_(font, gui.getOverlayMessage(), WIDTH / GUI_SCALE / 2, 300, 0xFFFFFF);
        if (screen != null) {
            screen.render(g, (int) (mouseHandler.m_91589_() / GUI_SCALE), (int) (mouseHandler.m_91594_() / GUI_SCALE), 0f);
        }
        g.dispose();
    }

    private void keyPress(int key, int scanCode, int action, int mods) {
        if (action == GLFW_PRESS && key == GLFW_KEY_F2) {
            saveScreenshot();
        } else if (action == GLFW_PRESS && screen != null) {
            screen.m_7933_(key, scanCode, mods);
        } else if (action == GLFW_PRESS && key >= GLFW_KEY_1 && key <= GLFW_KEY_9 && player != null) {
            player.getInventory().selected = key - GLFW_KEY_1;
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, action));
    }

    private void mouseButton(int button, int action, int mods) {
        if (MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, action))) return;
        if (action != GLFW_PRESS) return;
        if (screen != null) {
            screen.m_6375_(mouseHandler.m_91589_() / GUI_SCALE, mouseHandler.m_91594_() / GUI_SCALE, button);
        } else if (button == GLFW_MOUSE_BUTTON_RIGHT && player != null) {
            MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(true, InteractionHand.MAIN_HAND));
        }
    }

    /** F2: the last frame into gameDir/screenshots. */
    private void saveScreenshot() {
        try {
            // The file is named by epoch milliseconds, where the game names screenshots by date
            // and time.
            Path file = gameDir.resolve("screenshots").resolve(System.currentTimeMillis() + ".png");
            Files.createDirectories(file.getParent());
            ImageIO.write(frame, "png", file.toFile());
            org.slf4j.LoggerFactory.getLogger("Minecraft").info("Saved screenshot as {}", file);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
