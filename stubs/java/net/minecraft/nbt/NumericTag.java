package net.minecraft.nbt;

/** Stand-in for Minecraft's numeric tags (ByteTag, IntTag, LongTag, DoubleTag) in one immutable class. */
public record NumericTag(byte id, Number value) implements Tag {
    @Override public byte getId() { return id; }
    @Override public NumericTag copy() { return this; }
    @Override public String toString() { return value + (id == TAG_BYTE ? "b" : id == TAG_LONG ? "L" : id == TAG_DOUBLE ? "d" : ""); }
}
