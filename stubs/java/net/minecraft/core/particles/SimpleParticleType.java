package net.minecraft.core.particles;

/** Stand-in for Minecraft's SimpleParticleType: a particle type without options, its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {}
