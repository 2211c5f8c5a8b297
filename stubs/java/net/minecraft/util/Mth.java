package net.minecraft.util;

/** Stand-in for Minecraft's Mth: float math helpers. */
public final class Mth {
    public static final float DEG_TO_RAD = (float) Math.PI / 180f;

    private Mth() {}

    /**
     * Exact here, while Minecraft's sin and cos read a lookup table.
     */
    public static float sin(float v) { return (float) Math.sin(v); }
    public static float cos(float v) { return (float) Math.cos(v); }
    public static float sqrt(float v) { return (float) Math.sqrt(v); }
    public static double atan2(double y, double x) { return Math.atan2(y, x); }
    public static int floor(double v) { return (int) Math.floor(v); }
    public static float clamp(float v, float lo, float hi) { return Math.min(Math.max(v, lo), hi); }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
}
