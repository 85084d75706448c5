package com.evnedor.registry;

import com.evnedor.item.FloraBrushItem;
import com.evnedor.item.FloraWandItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    /**
     * All items live under the evnedor namespace and are registered when register attaches this
     * to the mod bus.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "evnedor");

    /**
     * Both tools are built with a stack size of 1.
     */
    public static final RegistryObject<Item> FLORA_WAND =
        ITEMS.register("flora_wand", () -> new FloraWandItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> FLORA_BRUSH =
        ITEMS.register("flora_brush", () -> new FloraBrushItem(new Item.Properties().m_41487_(1)));

    /**
     * Must run during mod construction, before registries freeze, or the items are never added.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
