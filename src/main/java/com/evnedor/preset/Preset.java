/*
 * Immutable value pairing a preset id with its category, display key and icon item id.
 */
package com.evnedor.preset;

public record Preset(String id, String category, String displayKey, String iconItemId) {}
