package net.neoforged.neoforge.registries;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.conditions.ICondition;

/** Stand-in for NeoForge's NeoForgeRegistries: NeoForge's own registries, listed in BuiltInRegistries.REGISTRY. */
public final class NeoForgeRegistries {
    /**
     * NeoForge's class declares several more registries and keys; only the condition codec
     * registry exists here, created and listed when the class loads.
     */
    public static final Registry<MapCodec<? extends ICondition>> CONDITION_SERIALIZERS = create(Keys.CONDITION_CODECS);

    private NeoForgeRegistries() {}

    private static <T> Registry<T> create(ResourceKey<Registry<T>> key) {
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        BuiltInRegistries.REGISTRY.register(key.location(), registry);
        return registry;
    }

    /** Host part: makes sure NeoForge's registries exist before the loader posts RegisterEvent. */
    public static void init() {}

    @SuppressWarnings("unchecked")
    static <T> Registry<T> lookup(ResourceLocation registryName) {
        init();
        return (Registry<T>) BuiltInRegistries.REGISTRY.get(registryName);
    }

    @SuppressWarnings("unchecked")
    static <T> void add(Registry<T> registry, ResourceLocation id, Object value) {
        registry.register(id, (T) value);
    }

    public static final class Keys {
        public static final ResourceKey<Registry<MapCodec<? extends ICondition>>> CONDITION_CODECS =
                ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", "condition_codecs"));

        private Keys() {}
    }
}
