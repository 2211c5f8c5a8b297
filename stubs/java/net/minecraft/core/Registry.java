package net.minecraft.core;

import java.util.Set;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's Registry: ids to values and back (implemented by MappedRegistry). */
public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    /** Host part: adds an entry (what the game's registration does). */
    Holder.Reference<T> register(ResourceLocation id, T value);
    T get(ResourceLocation id);
    ResourceLocation getKey(T value);
    boolean containsKey(ResourceLocation id);
    Holder<T> wrapAsHolder(T value);
    Set<ResourceLocation> keySet();

    default Stream<T> stream() { return StreamSupport.stream(spliterator(), false); }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registry.register(id, value);
        return value;
    }
    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) { return registry.register(id, value); }
}
