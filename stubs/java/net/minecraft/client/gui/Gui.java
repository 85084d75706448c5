// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** The in-game overlay; here only the action-bar message. */
public class Gui {
    private Component overlayMessage;

    /**
     * animate is ignored; the message never times out.
     */
    public void setOverlayMessage(Component message, boolean animate) { overlayMessage = message; }
    public Component getOverlayMessage() { return overlayMessage; }
}
