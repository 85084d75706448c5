// Stand-in of Forge 47 for EvneDor, not the real Forge.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public final class MinecraftForge {
    /** The game's event bus (input, ticks, rendering, players, reload). */
    public static final IEventBus EVENT_BUS = new EventBus();
}
