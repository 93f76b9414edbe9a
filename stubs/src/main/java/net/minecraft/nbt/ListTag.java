// Stand-in for Minecraft's net.minecraft.nbt.ListTag (plain host replacement, see README).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    byte type;

    static ListTag read(DataInput in) throws IOException {
        ListTag tag = new ListTag();
        byte type = in.readByte();
        // The count from the stream is used with no depth or size limit, whereas Minecraft's
        // reader charges each element to an NbtAccounter and rejects deep nesting.
        for (int i = in.readInt(); i > 0; i--) tag.add(Tag.read(type, in));
        return tag;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(type);
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int i, Tag t) { check(t); return list.set(i, t); }
    @Override public void add(int i, Tag t) { check(t); list.add(i, t); }

    @Override
    public Tag remove(int i) {
        Tag t = list.remove(i);
        if (list.isEmpty()) type = 0;
        return t;
    }

    private void check(Tag t) {
        if (type != 0 && t.m_7060_() != type) throw new UnsupportedOperationException("Trying to add tag of type " + t.m_7060_() + " to list of " + type);
        type = t.m_7060_();
    }

    @Override public byte m_7060_() { return 9; }
    @Override public String m_7916_() { return toString(); }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }
}
