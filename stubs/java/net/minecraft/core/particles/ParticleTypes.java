package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's ParticleTypes: the particle types callers name, registered under "minecraft:". */
public final class ParticleTypes {
    public static final ParticleType<DustParticleOptions> DUST = register("dust", new ParticleType<>());
    public static final SimpleParticleType BUBBLE = simple("bubble"), CLOUD = simple("cloud"), CRIT = simple("crit"),
            DRIPPING_WATER = simple("dripping_water"), ELECTRIC_SPARK = simple("electric_spark"),
            EXPLOSION = simple("explosion"), FALLING_LAVA = simple("falling_lava"), FLAME = simple("flame"),
            FLASH = simple("flash"), GUST = simple("gust"), LARGE_SMOKE = simple("large_smoke"), SMOKE = simple("smoke"),
            SNOWFLAKE = simple("snowflake"), SPLASH = simple("splash"), UNDERWATER = simple("underwater"), WITCH = simple("witch");

    private ParticleTypes() {}

    /**
     * Minecraft passes each simple type an override-limiter flag, but here all are built alike.
     * Only these seventeen types exist.
     */
    private static SimpleParticleType simple(String name) { return register(name, new SimpleParticleType()); }
    private static <T extends ParticleType<?>> T register(String name, T type) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(name), type);
    }
}
