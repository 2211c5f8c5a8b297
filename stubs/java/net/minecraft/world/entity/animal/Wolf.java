package net.minecraft.world.entity.animal;

import java.util.UUID;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Wolf: can be tamed and owned; allied with its owner. */
public class Wolf extends Mob {
    private boolean tame;
    private UUID ownerUUID;

    public Wolf(EntityType<? extends Wolf> type, Level level) { super(type, level); }

    /**
     * Ignores applyTamingSideEffects, unlike Minecraft, where true also applies the wolf's taming
     * effects such as raised health.
     */
    public void setTame(boolean tame, boolean applyTamingSideEffects) { this.tame = tame; }
    public void setOwnerUUID(UUID owner) { ownerUUID = owner; }
    @Override public boolean isAlliedTo(Entity other) {
        return (tame && other.getUUID().equals(ownerUUID)) || super.isAlliedTo(other);
    }
}
