package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's ServerLevel: the server's level, ticking time, entities and block entities; particles are recorded. */
public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }

    @Override public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        particles.add(new Particle(type, x, y, z, dx, dy, dz, speed, count));
        return count;
    }

    /** Particles shown to one player only (recorded the same way). */
    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T type, boolean longDistance, double x, double y, double z,
                                                             int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particle(type, x, y, z, dx, dy, dz, speed, count));
        return true;
    }

    /** Host part: one level tick - time, then every entity, then block entity tickers. */
    public void tick() {
        tickTime();
        for (Entity entity : getAllEntities()) if (!entity.isRemoved()) entity.tick();
        tickBlockEntities();
    }
}
