package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/** Stand-in for NeoForge's DeferredHolder: a named registry entry that resolves from its registry once registered. */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private R value;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    @Override
    @SuppressWarnings("unchecked")
    public T get() { return (T) value(); }

    @Override
    public R value() {
        if (value == null) {
            Registry<R> registry = NeoForgeRegistries.lookup(key.registry());
            value = registry == null ? null : registry.get(key.location());
            if (value == null) throw new NullPointerException("Trying to access unbound value: " + key.location());
        }
        return value;
    }

    public boolean isBound() {
        try {
            return value() != null;
        } catch (NullPointerException e) {
            return false;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Holder<?> h)) return false;
        // NeoForge's DeferredHolder compares and hashes by registry key alone; here two bound
        // holders compare by their values, and the hash switches from the key's to the value's
        // once the holder binds.
        if (o instanceof DeferredHolder<?, ?> d && !(isBound() && d.isBound())) return key.equals(d.key);
        return isBound() && value().equals(h.value());
    }

    @Override
    public int hashCode() { return isBound() ? value().hashCode() : key.hashCode(); }

    @Override
    public String toString() { return "DeferredHolder{" + key.location() + "}"; }
}
