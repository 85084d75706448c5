// Stand-in of Minecraft 1.20.1 for EvneDor, not the real game.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/** Writes and reads a compound in a plain binary form: a type byte before every value. */
public final class NbtIo {
    /**
     * The layout is this stub's own: a type byte before every value, int counts for compounds and
     * lists, no root name and no end tag, so files written by the game's NbtIo do not read here,
     * nor the reverse.
     */
    public static void write(CompoundTag tag, Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(file))) {
            writeValue(tag, out);
        }
    }

    public static CompoundTag read(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
            return (CompoundTag) readValue(in);
        }
    }

    private static void writeValue(Object v, DataOutputStream out) throws IOException {
        if (v instanceof Byte b) { out.writeByte(1); out.writeByte(b); }
        else if (v instanceof Integer i) { out.writeByte(3); out.writeInt(i); }
        else if (v instanceof String s) { out.writeByte(8); out.writeUTF(s); }
        else if (v instanceof int[] a) {
            out.writeByte(11);
            out.writeInt(a.length);
            for (int i : a) out.writeInt(i);
        } else if (v instanceof ListTag l) {
            out.writeByte(9);
            out.writeInt(l.size());
            for (Tag t : l) writeValue(t, out);
        } else {
            out.writeByte(10);
            Map<String, Object> values = ((CompoundTag) v).values;
            out.writeInt(values.size());
            for (var e : values.entrySet()) {
                out.writeUTF(e.getKey());
                writeValue(e.getValue(), out);
            }
        }
    }

    private static Object readValue(DataInputStream in) throws IOException {
        switch (in.readByte()) {
            case 1: return in.readByte();
            case 3: return in.readInt();
            case 8: return in.readUTF();
            case 11: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return a;
            }
            case 9: {
                ListTag l = new ListTag();
                for (int n = in.readInt(); n > 0; n--) l.add((Tag) readValue(in));
                return l;
            }
            case 10: {
                CompoundTag c = new CompoundTag();
                for (int n = in.readInt(); n > 0; n--) c.values.put(in.readUTF(), readValue(in));
                return c;
            }
            default: throw new IOException("Unknown tag type");
        }
    }
}
