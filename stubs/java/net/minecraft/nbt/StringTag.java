package net.minecraft.nbt;

/** Stand-in for Minecraft's StringTag: an immutable NBT string. */
public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String value) { return new StringTag(value); }

    @Override public byte getId() { return TAG_STRING; }
    @Override public StringTag copy() { return this; }
    @Override public String getAsString() { return value; }
    /**
     * Always uses double quotes; Minecraft may pick single quotes instead.
     */
    @Override public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
