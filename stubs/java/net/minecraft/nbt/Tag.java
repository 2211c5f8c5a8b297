package net.minecraft.nbt;

/** Stand-in for Minecraft's Tag: an NBT value with its type id. */
public interface Tag {
    byte TAG_END = 0, TAG_BYTE = 1, TAG_INT = 3, TAG_LONG = 4, TAG_DOUBLE = 6, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10;

    byte getId();
    Tag copy();
    default String getAsString() { return toString(); }
}
