package net.minecraft.util;

import java.util.Random;

/** Stand-in for Minecraft's RandomSource: a random over java.util.Random. */
public interface RandomSource {
    static RandomSource create() { return new JavaRandom(new Random()); }

    Random random();

    default int nextInt(int bound) { return random().nextInt(bound); }
    default boolean nextBoolean() { return random().nextBoolean(); }
    default float nextFloat() { return random().nextFloat(); }
    default double nextDouble() { return random().nextDouble(); }

    /** The java.util.Random backed source. */
    record JavaRandom(Random random) implements RandomSource {}
}
