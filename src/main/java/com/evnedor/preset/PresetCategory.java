/*
 * Immutable grouping of presets under a category id and display key.
 */
package com.evnedor.preset;

import java.util.List;

public record PresetCategory(String id, String displayKey, List<Preset> presets) {}
