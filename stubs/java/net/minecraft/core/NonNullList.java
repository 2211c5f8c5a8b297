package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Objects;

/** Stand-in for Minecraft's NonNullList: a fixed-size list refusing nulls. */
public class NonNullList<E> extends AbstractList<E> {
    private final E[] items;

    private NonNullList(E[] items) { this.items = items; }

    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        Object[] items = new Object[size];
        Arrays.fill(items, Objects.requireNonNull(defaultValue));
        return new NonNullList<>((E[]) items);
    }

    @Override public E get(int i) { return items[i]; }
    @Override public E set(int i, E e) {
        E old = items[i];
        items[i] = Objects.requireNonNull(e);
        return old;
    }
    /**
     * clear() is not overridden, so it throws UnsupportedOperationException on a non-empty list;
     * Minecraft's NonNullList refills each slot with the default.
     */
    @Override public int size() { return items.length; }
}
