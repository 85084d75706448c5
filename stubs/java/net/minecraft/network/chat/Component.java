// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.network.chat;

/** Chat and screen text: literal or translated, with appended siblings. */
public interface Component {
    String getString();

    static MutableComponent m_237119_() { return literal(""); }
    static MutableComponent m_237113_(String text) { return literal(text); }
    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    static MutableComponent m_237115_(String key) { return translatable(key); }
    static MutableComponent m_237110_(String key, Object... args) { return translatable(key, args); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }
}
