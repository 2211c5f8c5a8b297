package net.minecraft.client.multiplayer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft's ClientLevel: the client's view of the server level. Blocks, block entities, time and
 * weather are the server level's own; entities are the client's own (its players, client-only entities) plus the
 * server level's others.
 */
public class ClientLevel extends Level {
    private final Level serverLevel;

    public ClientLevel(Level serverLevel) {
        super(true, serverLevel);
        this.serverLevel = serverLevel;
    }

    @Override
    public List<Entity> getAllEntities() {
        List<Entity> all = super.getAllEntities();
        Set<UUID> own = new HashSet<>();
        for (Entity e : all) own.add(e.getUUID());
        for (Entity e : serverLevel.getAllEntities()) if (!own.contains(e.getUUID())) all.add(e);
        return all;
    }
}
