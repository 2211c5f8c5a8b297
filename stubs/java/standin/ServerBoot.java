package standin;

import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;

/** The stand-in host's server start (no Minecraft counterpart): the integrated server and players joining it. */
public final class ServerBoot {
    private ServerBoot() {}

    /** Starts the server with its overworld and one player, "Player", an operator standing at 0.5, 0, 0.5. */
    public static MinecraftServer startServer(Path gameDir) {
        EntityType.PLAYER.getWidth();
        MobEffects.GLOWING.value();
        MinecraftServer server = new MinecraftServer(gameDir);
        ServerPlayer host = joinPlayer(server, "Player");
        server.getPlayerList().op(host.getUUID(), 4);
        return server;
    }

    /** Joins a player (offline-mode UUID from the name, survival, no operator rights) at the spawn point. */
    public static ServerPlayer joinPlayer(MinecraftServer server, String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, server.overworld(), name, uuid);
        player.moveTo(0.5, 0, 0.5, 0, 0);
        player.setOnGround(true);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }
}
