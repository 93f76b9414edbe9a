// Stand-in for Minecraft's net.minecraft.nbt.IntArrayTag (plain host replacement, see README).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayTag implements Tag {
    final int[] data;

    public IntArrayTag(int[] data) { this.data = data; }

    @Override public byte m_7060_() { return 11; }
    @Override public String m_7916_() { return toString(); }
    @Override public Tag m_6426_() { return new IntArrayTag(data.clone()); }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (int i : data) out.writeInt(i);
    }

    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    @Override public String toString() { return "[I;" + Arrays.toString(data).replaceAll("[\\[\\] ]", "") + "]"; }
}
