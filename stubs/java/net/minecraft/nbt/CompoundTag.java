// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Named values: strings, bytes, ints, int arrays, compounds and lists. */
public class CompoundTag implements Tag {
    /**
     * Values other than compounds and lists are plain Java objects (String, Byte, Integer, int[]),
     * where the game's compound holds only Tag objects; NbtIo reads and writes this map directly.
     */
    final Map<String, Object> values = new LinkedHashMap<>();

    @Override public byte getId() { return 10; }

    public boolean m_128441_(String key) { return values.containsKey(key); }

    public void m_128359_(String key, String value) { values.put(key, value); }
    public void m_128379_(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    public void m_128362_(String key, UUID id) {
        long hi = id.getMostSignificantBits(), lo = id.getLeastSignificantBits();
        values.put(key, new int[] {(int) (hi >> 32), (int) hi, (int) (lo >> 32), (int) lo});
    }
    public Tag m_128365_(String key, Tag tag) { return (Tag) values.put(key, tag); }

    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public boolean m_128471_(String key) { return values.get(key) instanceof Byte b && b != 0; }
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public UUID m_128342_(String key) {
        int[] a = (int[]) values.get(key);
        return new UUID((long) a[0] << 32 | (a[1] & 0xFFFFFFFFL), (long) a[2] << 32 | (a[3] & 0xFFFFFFFFL));
    }
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** The list under key when every element has that type id; an empty list otherwise. */
    public ListTag m_128437_(String key, int elementType) {
        if (values.get(key) instanceof ListTag l && l.stream().allMatch(t -> t.getId() == elementType)) return l;
        return new ListTag();
    }
}
