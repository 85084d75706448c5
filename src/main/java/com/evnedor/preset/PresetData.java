/*
 * Immutable result of parsing one preset JSON file: id, category, type, icon, variation count and
 * raw generator parameters.
 */
package com.evnedor.preset;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public record PresetData(
    ResourceLocation id,
    String category,
    String type,
    ResourceLocation icon,
    int variations,
    JsonObject params
) {}
