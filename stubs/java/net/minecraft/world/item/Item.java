// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.world.item;

/** An item kind with its stack size. */
public class Item {
    private final int maxStackSize;

    public Item(Properties props) { this.maxStackSize = props.maxStackSize; }

    public int getMaxStackSize() { return maxStackSize; }

    public static class Properties {
        int maxStackSize = 64;

        public Properties m_41487_(int max) {
            maxStackSize = max;
            return this;
        }
    }
}
