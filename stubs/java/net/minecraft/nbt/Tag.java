// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.nbt;

/** A saved-data tag: a compound or a list. */
public interface Tag {
    byte getId();
}
