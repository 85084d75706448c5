package com.evnedor.item;

import net.minecraft.world.item.Item;

/**
 * The Flora Wand item.
 *
 * This class has no item-specific logic of its own.
 */
public class FloraWandItem extends Item {

    /**
     * Passes props straight to Item; the wand overrides nothing here.
     */
    public FloraWandItem(Properties props) {
        super(props);
    }
}
