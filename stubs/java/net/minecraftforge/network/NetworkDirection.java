// Stand-in of Forge 47 for EvneDor, not the real Forge.
package net.minecraftforge.network;

/**
 * Forge also has LOGIN_TO_SERVER and LOGIN_TO_CLIENT; this stub does not.
 */
public enum NetworkDirection { PLAY_TO_SERVER, PLAY_TO_CLIENT }
