// Stand-in of Forge 47 for EvneDor, not the real Forge.
package net.minecraftforge.eventbus.api;

/** Base of every posted event; any event may be cancelled by a listener. */
public class Event {
    private boolean canceled;

    public boolean isCanceled() { return canceled; }
    /**
     * Unlike Forge, which throws for events not marked cancelable.
     */
    public void setCanceled(boolean canceled) { this.canceled = canceled; }
}
