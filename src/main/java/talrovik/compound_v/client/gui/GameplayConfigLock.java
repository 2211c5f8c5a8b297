/*
 * Keeps a boolean "locked" property in a small JSON file whose path is worked out again on every
 * call from the running integrated server, so the flag follows whichever singleplayer world is
 * open. Reads treat any absence or failure as unlocked, and writes are dropped when there is no
 * world or the I/O fails.
 */
package talrovik.compound_v.client.gui;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Per-world lock flag for gameplay settings.
 * Lock is stored inside the singleplayer world's root directory as a JSON file;
 * outside singleplayer there is no lock file.
 */
public class GameplayConfigLock {

    private static final Gson GSON = new Gson();
    private static final String FILENAME = "compoundv_gameplay_lock.json";

    public static boolean isLocked() {
        Path path = getLockFile();
        // Only a readable true counts as locked; a missing file, malformed JSON, a missing
        // "locked" key, a non-boolean value or any read error all give false.
        if (path == null || !Files.exists(path)) return false;
        try {
            String json = Files.readString(path);
            JsonObject obj = GSON.fromJson(json, JsonObject.class);
            return obj != null && obj.has("locked") && obj.get("locked").getAsBoolean();
        } catch (Exception e) {
            return false;
        }
    }

    public static void setLocked(boolean locked) {
        Path path = getLockFile();
        // With no singleplayer world there is nowhere to store the flag, so the call does nothing.
        if (path == null) return;
        try {
            JsonObject obj = new JsonObject();
            obj.addProperty("locked", locked);
            // createDirectories makes the parent folder if it is absent. The file is then
            // rewritten whole with one property, replacing any earlier content, and any I/O
            // failure is discarded.
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(obj));
        } catch (Exception ignored) {}
    }

    private static Path getLockFile() {
        Minecraft mc = Minecraft.getInstance();
        // Needs both the integrated server and a loaded client level; on a remote server or at the
        // title screen the result is null.
        if (mc.getSingleplayerServer() != null && mc.level != null) {
            return mc.getSingleplayerServer().getWorldPath(LevelResource.ROOT).resolve(FILENAME);
        }
        return null;
    }
}
