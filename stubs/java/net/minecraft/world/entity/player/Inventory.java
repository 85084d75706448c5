// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/** The nine hotbar slots and the selected one. */
public class Inventory {
    private final ItemStack[] items = new ItemStack[9];
    public int selected;

    public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }

    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public ItemStack getSelected() { return items[selected]; }
}
