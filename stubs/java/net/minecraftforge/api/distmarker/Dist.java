// Stand-in of Forge 47 for EvneDor, not the real Forge.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
