package net.minecraft;

/** Stand-in for Minecraft's ChatFormatting: the legacy colours (RGB) and formats (no colour) that callers name. */
public enum ChatFormatting {
    GOLD(0xFFAA00), GRAY(0xAAAAAA), DARK_GRAY(0x555555), GREEN(0x55FF55), AQUA(0x55FFFF), LIGHT_PURPLE(0xFF55FF),
    YELLOW(0xFFFF55), WHITE(0xFFFFFF), BOLD(null);

    private final Integer color;

    ChatFormatting(Integer color) { this.color = color; }

    public Integer getColor() { return color; }
}
