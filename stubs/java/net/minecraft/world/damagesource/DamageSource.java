package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's DamageSource: a named kind of damage with its direct and causing entities. */
public class DamageSource {
    private final String msgId;
    private final Entity directEntity, causingEntity;
    private final boolean bypassesInvulnerability;

    public DamageSource(String msgId, Entity directEntity, Entity causingEntity, boolean bypassesInvulnerability) {
        this.msgId = msgId;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
        this.bypassesInvulnerability = bypassesInvulnerability;
    }

    public String getMsgId() { return msgId; }
    public Entity getEntity() { return causingEntity; }
    public Entity getDirectEntity() { return directEntity; }
    public boolean bypassesInvulnerability() { return bypassesInvulnerability; }
    public boolean bypassesCooldown() { return bypassesInvulnerability; }
    @Override public String toString() { return "DamageSource (" + msgId + ")"; }
}
