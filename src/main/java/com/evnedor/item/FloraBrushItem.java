package com.evnedor.item;

import net.minecraft.world.item.Item;

/**
 * The Flora Brush item.
 *
 * This class has no item-specific logic of its own.
 */
public class FloraBrushItem extends Item {

    public FloraBrushItem(Properties props) {
        super(props);
    }
}
