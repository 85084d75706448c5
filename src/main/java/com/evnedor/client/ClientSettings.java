package com.evnedor.client;

/**
 * Client-side UI state: which preset is selected in the GUI and what variation
 * mode is active. Sent to the server with SetPresetPacket.
 */
public class ClientSettings {
    /**
     * Holds the GUI choice until sendSettingsToServer sends it; the server learns of changes only
     * then.
     */
    public static String presetId = "evnedor:oak_tall";
    public static boolean randomVariation = true;
    public static int variationIndex = 0;

    /**
     * Sets the local state only; nothing is sent to the server here.
     */
    public static void apply(String id, boolean rand, int idx) {
        presetId = id;
        randomVariation = rand;
        variationIndex = idx;
    }
}
