package com.evnedor;

import com.evnedor.network.ModNetwork;
import com.evnedor.registry.ModItems;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mod entry point: registers the items on the mod event bus and the network packets.
 */
@Mod("evnedor")
public class EvneDor {
    public static final Logger LOGGER = LoggerFactory.getLogger("evnedor");

    /**
     * Runs once when the loader builds the mod. Items join the mod event bus first, then the
     * packets join the network channel.
     */
    public EvneDor() {
        ModItems.register(FMLJavaModLoadingContext.get().getModEventBus());
        ModNetwork.register();
    }
}
