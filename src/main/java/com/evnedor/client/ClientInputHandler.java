/*
 * Client-side input and tick handling for the wand and brush items, branched on the item in the
 * main hand. Each client tick refreshes the in-world preview while the wand is held and no screen
 * is open. A creative left-click either sends a placement packet carrying the preview's seed and
 * rotation (wand) or records a corner of the brush area (brush). The use key, V, R and Alt+scroll
 * open the item's screens, reroll the preview seed or rotate it. All of this shares the static
 * fields of ClientPreviewState and BrushClientState.
 */
package com.evnedor.client;

import com.evnedor.client.gui.BrushScreen;
import com.evnedor.client.gui.FloraBuilderScreen;
import com.evnedor.client.gui.RadialMenuScreen;
import com.evnedor.client.preview.ClientPreviewState;
import com.evnedor.item.FloraBrushItem;
import com.evnedor.item.FloraWandItem;
import com.evnedor.network.ModNetwork;
import com.evnedor.network.PlaceVegetationPacket;
import com.evnedor.network.SetPresetPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

/**
 * Keyboard, mouse and scroll input. Item-specific behavior is branched on the
 * held item so only relevant keys actually do anything (e.g. scrolling rotates
 * the Wand preview only while the Wand is in hand).
 */
@Mod.EventBusSubscriber(modid = "evnedor", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientInputHandler {

    // Client tick: drive the in-world placement preview.
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Client tick events fire in both START and END phases, so handling only END updates the
        // preview once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.getInstance();
        // Any open GUI hides the preview, so a stale ghost never stays drawn behind a screen.
        if (mc.player == null || mc.screen != null) { ClientPreviewState.clear(); return; }

        if (!(mc.player.getMainHandItem().getItem() instanceof FloraWandItem)) {
            ClientPreviewState.clear();
            return;
        }
        BlockPos target = RayTrace.findTarget();
        if (target == null) { ClientPreviewState.clear(); return; }
        // Seed and rotation are read back from ClientPreviewState itself, so they persist between
        // ticks while only the target and preset are refreshed.
        ClientPreviewState.set(target, ClientSettings.presetId, ClientPreviewState.seed, ClientPreviewState.rotation);
    }

    @SubscribeEvent
    public static void onMouse(InputEvent.MouseButton.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.screen != null) return;
        // Left-click (button 0) on initial press only.
        if (event.getAction() != GLFW.GLFW_PRESS) return;
        if (event.getButton() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return;
        // Left-click actions are creative-only.
        if (!mc.player.isCreative()) return;
        ItemStack stack = mc.player.getMainHandItem();
        if (stack.getItem() instanceof FloraWandItem) {
            BlockPos target = RayTrace.findTarget();
            if (target == null) return;
            // The packet carries the same seed and rotation the preview was drawn with. The new
            // seed is only taken after the packet is built, so the next preview differs from what
            // was just placed.
            ModNetwork.CHANNEL.sendToServer(new PlaceVegetationPacket(target, ClientPreviewState.seed, ClientPreviewState.rotation));
            ClientPreviewState.newSeed();
            // Cancelling the Pre event keeps the click from also reaching the game's own
            // left-click handling, such as breaking or attacking.
            event.setCanceled(true);
            return;
        }
        if (stack.getItem() instanceof FloraBrushItem) {
            BlockPos target = RayTrace.findTarget();
            if (target == null) return;
            long window = mc.getWindow().getWindow();
            // Raw GLFW key state is read at click time, so either Control key counts.
            boolean ctrl = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_CONTROL) == GLFW.GLFW_PRESS
                    || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_CONTROL) == GLFW.GLFW_PRESS;
            // Ctrl-click sets point1 and a plain click sets point2. Each click overwrites the
            // earlier value, so the two corners can be picked in any order.
            if (ctrl) {
                BrushClientState.point1 = target;
                mc.player.displayClientMessage(Component.translatable("msg.evnedor.point1", target.toShortString()), true);
            } else {
                BrushClientState.point2 = target;
                mc.player.displayClientMessage(Component.translatable("msg.evnedor.point2", target.toShortString()), true);
            }
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onUse(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.screen != null) return;
        // Only the use-item mapping in the main hand is handled; attack and pick-block triggers
        // pass through.
        if (!event.isUseItem()) return;
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        Item item = mc.player.getMainHandItem().getItem();
        if (item instanceof FloraWandItem) {
            // mc.execute queues the screen change as a client task instead of switching screens
            // inside the input callback.
            mc.execute(() -> mc.setScreen(new FloraBuilderScreen()));
            event.setCanceled(true);
        } else if (item instanceof FloraBrushItem) {
            mc.execute(() -> mc.setScreen(new BrushScreen()));
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        Item held = mc.player.getMainHandItem().getItem();
        // Only handle input while flora gear is in hand.
        if (!(held instanceof FloraWandItem) && !(held instanceof FloraBrushItem)) return;

        int key = event.getKey();
        int action = event.getAction();

        // V acts as hold-to-open. A press with no screen open opens a screen, and the release
        // closes the radial menu with its hovered choice. The release only matters if the radial
        // menu is still the open screen.
        if (key == GLFW.GLFW_KEY_V) {
            if (action == GLFW.GLFW_PRESS && mc.screen == null) {
                // Brush → BrushScreen, Wand → radial menu.
                if (held instanceof FloraBrushItem) {
                    mc.execute(() -> mc.setScreen(new BrushScreen()));
                } else {
                    mc.execute(() -> mc.setScreen(new RadialMenuScreen()));
                }
            } else if (action == GLFW.GLFW_RELEASE) {
                if (mc.screen instanceof RadialMenuScreen rms) {
                    mc.execute(rms::selectHoveredAndClose);
                }
            }
            return;
        }

        if (key == GLFW.GLFW_KEY_R) {
            if (action == GLFW.GLFW_PRESS && mc.screen == null) {
                // A rerolled seed is picked up by the next tick's preview.
                ClientPreviewState.newSeed();
            }
            return;
        }
    }

    @SubscribeEvent
    public static void onScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;
        // Scroll rotation applies to the Wand preview only.
        if (!(mc.player.getMainHandItem().getItem() instanceof FloraWandItem)) return;
        long window = mc.getWindow().getWindow();
        // Alt is the rotate-modifier; let scroll otherwise pass through to hotbar.
        boolean alt = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_LEFT_ALT) == GLFW.GLFW_PRESS
                || GLFW.glfwGetKey(window, GLFW.GLFW_KEY_RIGHT_ALT) == GLFW.GLFW_PRESS;
        if (!alt) return;
        // Only the sign of the delta is used, so a fast scroll still steps by one; a delta of
        // exactly zero counts as -1.
        int dir = event.getScrollDelta() > 0 ? 1 : -1;
        // Masking with 3 keeps rotation in 0..3. For example, 3+1=4 gives 0, and 0-1=-1 gives 3
        // because of two's complement.
        ClientPreviewState.rotation = (ClientPreviewState.rotation + dir) & 3;
        // Cancelling stops the same scroll from also changing the hotbar slot.
        event.setCanceled(true);
    }

    /**
     * Sends the current ClientSettings selection (preset id, random flag, variation index) to the
     * server in one packet.
     */
    public static void sendSettingsToServer() {
        ModNetwork.CHANNEL.sendToServer(new SetPresetPacket(
                ClientSettings.presetId, ClientSettings.randomVariation, ClientSettings.variationIndex));
    }
}
