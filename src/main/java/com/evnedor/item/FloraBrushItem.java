package com.evnedor.item;

import net.minecraft.world.item.Item;

/**
 * The Flora Brush item.
 *
 * Actual area-fill logic runs server-side in FillAreaPacket.
 */
public class FloraBrushItem extends Item {

    /**
     * Passes props straight to Item; the brush overrides nothing here.
     */
    public FloraBrushItem(Properties props) {
        super(props);
    }
}
