/*
 * Reads one bone animation JSON from the classpath once, when the class initialises, and keeps
 * each bone's rotation and position keyframes sorted by time in two static maps. Lookups take a
 * time in seconds and clamp to the first or last keyframe outside the keyed range. Between
 * keyframes they interpolate linearly between the surrounding pair, taking the shorter way round
 * for rotation angles. A bone or channel that was never loaded reads as zero on every axis.
 */
package talrovik.compound_v.client;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads and provides access to the v1 animation data.
 */
public class V1AnimationData {
    private static final Gson GSON = new Gson();
    private static final Map<String, List<Keyframe>> ROTATIONS = new HashMap<>();
    private static final Map<String, List<Keyframe>> POSITIONS = new HashMap<>();
    private static final float ANIMATION_LENGTH_SECONDS = 12.458300f;
    /**
     * Length in game ticks at 20 per second; the drink handler subtracts the remaining count from
     * it to get the elapsed tick.
     */
    public static final int ANIMATION_LENGTH_TICKS = 249;

    static {
        load();
    }

    private static void load() {
        // Expected layout: animations, then v1, then bones, then bone name, then rotation or
        // position, then a time key mapping to an object with a three-element vector array.
        try (InputStream stream = V1AnimationData.class.getResourceAsStream("/assets/compound_v/animations/v1.animation.json")) {
            // A missing resource only logs an error; both maps stay empty, so every lookup returns
            // zeros.
            if (stream == null) {
                System.err.println("[CompoundV] v1.json animation not found in resources!");
                return;
            }

            JsonObject root = GSON.fromJson(new InputStreamReader(stream), JsonObject.class);
            JsonObject animations = root.getAsJsonObject("animations");
            JsonObject v1 = animations.getAsJsonObject("v1");
            JsonObject bones = v1.getAsJsonObject("bones");

            for (Map.Entry<String, JsonElement> entry : bones.entrySet()) {
                String boneName = entry.getKey();
                JsonObject boneData = entry.getValue().getAsJsonObject();

                if (boneData.has("rotation")) {
                    ROTATIONS.put(boneName, parseKeyframes(boneData.getAsJsonObject("rotation")));
                }

                if (boneData.has("position")) {
                    POSITIONS.put(boneName, parseKeyframes(boneData.getAsJsonObject("position")));
                }
            }
        } catch (Exception e) {
            // Any parse failure ends the loop, so bones read before it keep their keyframes and
            // the rest read as zero.
            System.err.println("[CompoundV] Failed to load v1.json animation: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private static List<Keyframe> parseKeyframes(JsonObject channelObj) {
        List<Keyframe> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : channelObj.entrySet()) {
            // Keys are times in seconds written as strings, such as "0.5"; a key that is not a
            // number throws and ends loading.
            float time = Float.parseFloat(entry.getKey());
            JsonObject data = entry.getValue().getAsJsonObject();
            JsonArray vec = data.getAsJsonArray("vector");
            float x = vec.get(0).getAsFloat();
            float y = vec.get(1).getAsFloat();
            float z = vec.get(2).getAsFloat();
            list.add(new Keyframe(time, x, y, z));
        }
        // Sorting puts keyframes in time order whatever the key order in the file, which the
        // clamping and bracketing search depend on.
        list.sort(Comparator.comparingDouble(k -> k.time));
        return list;
    }

    public static float[] getRotationDegrees(String boneName, float time) {
        List<Keyframe> frames = ROTATIONS.get(boneName);
        if (frames == null || frames.isEmpty()) {
            return new float[]{0f, 0f, 0f};
        }
        // Times at or before the first keyframe, or at or after the last, hold that keyframe's
        // value.
        if (time <= frames.get(0).time) {
            Keyframe f = frames.get(0);
            return new float[]{f.x, f.y, f.z};
        }
        if (time >= frames.get(frames.size() - 1).time) {
            Keyframe f = frames.get(frames.size() - 1);
            return new float[]{f.x, f.y, f.z};
        }

        for (int i = 0; i < frames.size() - 1; i++) {
            Keyframe a = frames.get(i);
            Keyframe b = frames.get(i + 1);
            if (time >= a.time && time <= b.time) {
                float duration = b.time - a.time;
                // Two keyframes at effectively the same time would divide by nearly zero, so the
                // earlier one's value is used.
                if (duration <= 0.0001f) {
                    return new float[]{a.x, a.y, a.z};
                }
                float t = (time - a.time) / duration;
                return new float[]{
                    lerpAngle(a.x, b.x, t),
                    lerpAngle(a.y, b.y, t),
                    lerpAngle(a.z, b.z, t)
                };
            }
        }

        // Reached only when no pair matched, such as for a NaN time, where every comparison is
        // false.
        return new float[]{0f, 0f, 0f};
    }

    public static float[] getRotationRadians(String boneName, float time) {
        float[] deg = getRotationDegrees(boneName, time);
        return new float[]{(float) Math.toRadians(deg[0]), (float) Math.toRadians(deg[1]), (float) Math.toRadians(deg[2])};
    }

    /**
     * Same clamping and search as the rotation lookup, but with plain interpolation because
     * positions do not wrap.
     */
    public static float[] getPosition(String boneName, float time) {
        List<Keyframe> frames = POSITIONS.get(boneName);
        if (frames == null || frames.isEmpty()) {
            return new float[]{0f, 0f, 0f};
        }
        if (time <= frames.get(0).time) {
            Keyframe f = frames.get(0);
            return new float[]{f.x, f.y, f.z};
        }
        if (time >= frames.get(frames.size() - 1).time) {
            Keyframe f = frames.get(frames.size() - 1);
            return new float[]{f.x, f.y, f.z};
        }

        for (int i = 0; i < frames.size() - 1; i++) {
            Keyframe a = frames.get(i);
            Keyframe b = frames.get(i + 1);
            if (time >= a.time && time <= b.time) {
                float duration = b.time - a.time;
                if (duration <= 0.0001f) {
                    return new float[]{a.x, a.y, a.z};
                }
                float t = (time - a.time) / duration;
                return new float[]{
                    lerp(a.x, b.x, t),
                    lerp(a.y, b.y, t),
                    lerp(a.z, b.z, t)
                };
            }
        }

        return new float[]{0f, 0f, 0f};
    }

    /**
     * Wraps the difference into -180..180 degrees: from 170 to -170 the raw delta -340 becomes 20,
     * so halfway gives 180 rather than 0.
     */
    private static float lerpAngle(float a, float b, float t) {
        // Shortest angular path
        float delta = b - a;
        while (delta > 180f) delta -= 360f;
        while (delta < -180f) delta += 360f;
        return a + delta * t;
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    private static class Keyframe {
        final float time;
        final float x, y, z;

        Keyframe(float time, float x, float y, float z) {
            this.time = time;
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
