// Stand-in of Forge 47 for EvneDor, not the real Forge.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

/** Posted on each mod bus once, when registries take their entries. */
public class RegisterEvent extends Event {}
