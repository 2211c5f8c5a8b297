package net.minecraft.world.entity.player;

/** Stand-in for Minecraft's Abilities: the player's flight, build and invulnerability flags. */
public class Abilities {
    public boolean invulnerable, flying, mayfly, instabuild;
    public boolean mayBuild = true;
}
