package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's DamageSource: a named kind of damage with its causing entity. */
public class DamageSource {
    private final String msgId;
    private final Entity causingEntity;
    private final boolean bypassesInvulnerability;

    public DamageSource(String msgId, Entity causingEntity, boolean bypassesInvulnerability) {
        this.msgId = msgId;
        this.causingEntity = causingEntity;
        this.bypassesInvulnerability = bypassesInvulnerability;
    }

    public Entity getEntity() { return causingEntity; }
    public boolean bypassesInvulnerability() { return bypassesInvulnerability; }
    /**
     * Reuses the invulnerability flag; Minecraft tests a separate damage-type tag for this.
     */
    public boolean bypassesCooldown() { return bypassesInvulnerability; }
    @Override public String toString() { return "DamageSource (" + msgId + ")"; }
}
