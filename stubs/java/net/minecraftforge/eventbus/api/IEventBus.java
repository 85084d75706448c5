// Stand-in of Forge 47 for EvneDor, not the real Forge.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Adds each static @SubscribeEvent method of the class, keyed by its parameter type. */
    void register(Class<?> subscriber);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    /** Calls every listener of the event's type in order; true when the event ends cancelled. */
    boolean post(Event event);
}
