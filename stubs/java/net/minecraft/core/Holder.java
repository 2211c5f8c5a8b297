package net.minecraft.core;

import java.util.Objects;
import net.minecraft.resources.ResourceKey;

/** Stand-in for Minecraft's Holder: a handle on a (registered) value; holders are equal when their values are. */
public interface Holder<T> {
    T value();
    default boolean is(Holder<T> other) { return Objects.equals(value(), other.value()); }

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    /** Stand-in for Minecraft's Holder.Direct: an unregistered value. */
    record Direct<T>(T value) implements Holder<T> {
        @Override public boolean equals(Object o) { return o instanceof Holder<?> h && Objects.equals(value, h.value()); }
        @Override public int hashCode() { return Objects.hashCode(value); }
    }

    /** Stand-in for Minecraft's Holder.Reference: a value under its registry key. */
    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override public boolean equals(Object o) { return o instanceof Holder<?> h && Objects.equals(value, h.value()); }
        @Override public int hashCode() { return Objects.hashCode(value); }
    }
}
