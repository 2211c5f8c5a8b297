package standin;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * The stand-in host's facade (no Minecraft counterpart): loads the mods, starts an integrated server with one player
 * and a client joined to it, and lets a test or a person tick, render and save frames.
 */
public final class Game {
    private static Game current;
    private final Path gameDir;
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final Minecraft client;

    private Game(Path gameDir) {
        this.gameDir = gameDir;
        Loader.load(gameDir);
        current = this;
        this.server = ServerBoot.startServer(gameDir);
        this.player = server.getPlayerList().getPlayers().get(0);
        this.client = ClientBoot.start(server, player);
    }

    public static Game start() {
        try {
            return start(Files.createTempDirectory("compound_v-game"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static Game start(Path gameDir) { return new Game(gameDir); }

    /** The game started last. */
    public static Game current() {
        if (current == null) throw new IllegalStateException("No game started");
        return current;
    }

    public Path gameDir() { return gameDir; }

    public MinecraftServer server() { return server; }

    public ServerLevel level() { return server.overworld(); }

    public ServerPlayer player() { return player; }

    public Minecraft client() { return client; }


    /** One game tick: the server's, then the client's. */
    public void tick() {
        server.tickServer();
        client.tick();
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    public BufferedImage frame() { return client.frame(); }

    public static void savePng(BufferedImage image, Path path) {
        try {
            if (path.getParent() != null) Files.createDirectories(path.getParent());
            ImageIO.write(image, "png", path.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public ServerPlayer joinSecondPlayer(String name) { return ServerBoot.joinPlayer(server, name); }
}
