// Stand-in for Minecraft's numeric NBT tags (byte, short, int, long, float, double in one plain class).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NumericTag implements Tag {
    private static final String SUFFIX = "?bsiLfd";
    final byte id;
    final Number value;

    NumericTag(int id, Number value) { this.id = (byte) id; this.value = value; }

    static NumericTag read(byte id, DataInput in) throws IOException {
        switch (id) {
            case 1: return new NumericTag(id, in.readByte());
            case 2: return new NumericTag(id, in.readShort());
            case 3: return new NumericTag(id, in.readInt());
            case 4: return new NumericTag(id, in.readLong());
            case 5: return new NumericTag(id, in.readFloat());
            case 6: return new NumericTag(id, in.readDouble());
            default: throw new IOException("Unknown tag type " + id);
        }
    }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (id) {
            case 1 -> out.writeByte(value.byteValue());
            case 2 -> out.writeShort(value.shortValue());
            case 3 -> out.writeInt(value.intValue());
            case 4 -> out.writeLong(value.longValue());
            case 5 -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }

    @Override public byte m_7060_() { return id; }
    @Override public String m_7916_() { return toString(); }
    @Override public Tag m_6426_() { return this; }
    /**
     * Compares boxed values, so a NaN float or double equals NaN and 0.0 differs from -0.0;
     * Minecraft's float and double tags compare with ==.
     */
    @Override public boolean equals(Object o) { return o instanceof NumericTag n && n.id == id && n.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return value + (id == 3 ? "" : String.valueOf(SUFFIX.charAt(id))); }
}
