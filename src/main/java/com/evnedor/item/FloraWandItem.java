package com.evnedor.item;

import net.minecraft.world.item.Item;

/**
 * The Flora Wand item.
 *
 * Actual area-fill logic runs server-side in FillAreaPacket.
 */
public class FloraWandItem extends Item {

    public FloraWandItem(Properties props) {
        super(props);
    }
}
