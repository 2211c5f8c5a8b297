/*
 * Optional bridge to the Sable mod, reached purely by reflection so the game runs without it. The
 * first call to any public method runs init once, which checks that the mod is loaded, reads the
 * static HELPER field and looks up each method handle on its own. A handle that cannot be found
 * stays null, and only the features that need it fall back. Each public method then finds the
 * sublevel that contains a position or tracks an entity, and either redirects to that sublevel's
 * Level, converts coordinates with its pose, or hands back the plain input when anything is absent
 * or throws.
 */
package talrovik.compound_v.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Position;
import net.minecraft.core.Vec3i;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SableCompat {
    private static final Logger LOGGER = LoggerFactory.getLogger("CompoundV/SableCompat");

    /**
     * Set on the first init call, before any lookup, so later calls return at once even when
     * loading failed; available then records whether the HELPER field could be read.
     */
    private static boolean checked = false;
    private static boolean available = false;

    /**
     * Reflective handles filled by init; any of the method handles may stay null, and each public
     * method checks the ones it uses before calling them.
     */
    private static Class<?> sableClass;
    private static Field helperField;
    private static Method getContainingVec3iMethod;
    private static Method getContainingPositionMethod;
    private static Method getContainingVector3dcMethod;
    private static Method getLevelMethod;
    private static Method logicalPoseMethod;
    private static Method transformPositionMethod;
    private static Method transformPositionInverseMethod;
    private static Method getTrackingSubLevelMethod;

    private static void init() {
        if (checked) return;
        checked = true;

        // Without the mod loaded, no class lookup is tried and available stays false.
        if (!ModList.get().isLoaded("sable")) return;

        try {
            // Sable.HELPER.getContaining(Level, ...)
            sableClass = Class.forName("dev.ryanhcode.sable.Sable");
            // HELPER is static, so every later call reads it with get(null); its declared type is
            // where the helper methods are searched.
            helperField = sableClass.getField("HELPER");
            Class<?> helperClass = helperField.getType();

            // The three getContaining overloads are looked up separately, since the toGlobal
            // methods try them in different orders and any subset may exist.
            try {
                getContainingVec3iMethod = helperClass.getMethod("getContaining", Level.class, Vec3i.class);
                LOGGER.info("Found Sable getContaining(Level, Vec3i)");
            } catch (NoSuchMethodException e) {
                LOGGER.warn("Sable getContaining(Level, Vec3i) not found.");
            }

            try {
                getContainingPositionMethod = helperClass.getMethod("getContaining", Level.class, Position.class);
                LOGGER.info("Found Sable getContaining(Level, Position)");
            } catch (NoSuchMethodException e) {
                LOGGER.warn("Sable getContaining(Level, Position) not found.");
            }

            try {
                getContainingVector3dcMethod = helperClass.getMethod("getContaining", Level.class, Vector3dc.class);
                LOGGER.info("Found Sable getContaining(Level, Vector3dc)");
            } catch (NoSuchMethodException e) {
                LOGGER.warn("Sable getContaining(Level, Vector3dc) not found.");
            }

            // SubLevel.getLevel()
            try {
                Class<?> subLevelClass = Class.forName("dev.ryanhcode.sable.sublevel.SubLevel");
                // Without getLevel, getEffectiveLevel and destroyBlock keep using the given level,
                // and forEachBlockInPlayerSubLevel does nothing.
                getLevelMethod = subLevelClass.getMethod("getLevel");
            } catch (Exception e) {
                LOGGER.warn("Sable SubLevel.getLevel not found — getEffectiveLevel disabled.");
            }

            // SubLevelAccess.logicalPose()
            try {
                Class<?> subLevelAccessClass =
                        Class.forName("dev.ryanhcode.sable.companion.SubLevelAccess");
                logicalPoseMethod = subLevelAccessClass.getMethod("logicalPose");
                LOGGER.info("Found Sable SubLevelAccess.logicalPose()");
            } catch (Exception e) {
                LOGGER.warn("Sable SubLevelAccess.logicalPose() not found — toGlobal disabled.");
            }

            // Pose3dc.transformPosition(Vec3)
            try {
                Class<?> pose3dcClass =
                        Class.forName("dev.ryanhcode.sable.companion.math.Pose3dc");
                transformPositionMethod = pose3dcClass.getMethod("transformPosition", Vec3.class);
                LOGGER.info("Found Sable Pose3dc.transformPosition(Vec3)");
            } catch (NoSuchMethodException e) {
                LOGGER.warn("Sable Pose3dc.transformPosition(Vec3) not found — toGlobal disabled.");
            }

            // Pose3dc.transformPositionInverse(Vec3)
            try {
                Class<?> pose3dcClass =
                        Class.forName("dev.ryanhcode.sable.companion.math.Pose3dc");
                transformPositionInverseMethod = pose3dcClass.getMethod("transformPositionInverse", Vec3.class);
                LOGGER.info("Found Sable Pose3dc.transformPositionInverse(Vec3)");
            } catch (NoSuchMethodException e) {
                LOGGER.warn("Sable Pose3dc.transformPositionInverse(Vec3) not found — flight sublevel collision disabled.");
            }

            // Sable.HELPER.getTrackingSubLevel(Entity)
            try {
                Class<?> entityClass = Class.forName("net.minecraft.world.entity.Entity");
                // Used only by forEachBlockInPlayerSubLevel, which also needs logicalPose,
                // transformPositionInverse and getLevel.
                getTrackingSubLevelMethod = helperClass.getMethod("getTrackingSubLevel", entityClass);
                LOGGER.info("Found Sable getTrackingSubLevel(Entity)");
            } catch (NoSuchMethodException e) {
                LOGGER.warn("Sable getTrackingSubLevel(Entity) not found — flight sublevel collision disabled.");
            }

            // Reached once HELPER was read, even if every method lookup above failed; the public
            // methods therefore test their own handles, not just this flag.
            available = true;
            LOGGER.info("Sable compatibility loaded.");
        } catch (Exception e) {
            LOGGER.warn("Failed to initialize Sable compatibility: {}", e.getMessage());
            available = false;
        }
    }

    public static boolean isAvailable() {
        // Also triggers the one-time init, so the answer reflects the lookup result even when this
        // is the first call.
        init();
        return available;
    }

    /**
     * Returns the Level of the sublevel whose region contains pos, or the given level if Sable is
     * unavailable, no sublevel contains pos, or a reflective call fails. The same pos is used in
     * either Level without conversion.
     */
    public static Level getEffectiveLevel(Level level, BlockPos pos) {
        init();
        if (!available || getContainingVec3iMethod == null) return level;

        try {
            Object helper = helperField.get(null);
            Object subLevel = getContainingVec3iMethod.invoke(helper, level, pos);
            if (subLevel == null || getLevelMethod == null) return level;

            Level subLevelLevel = (Level) getLevelMethod.invoke(subLevel);
            if (subLevelLevel == null) return level;
            return subLevelLevel;
        } catch (Exception e) {
            LOGGER.debug("Sable getEffectiveLevel failed: {}", e.getMessage());
            return level;
        }
    }

    /**
     * Maps a sublevel-local position to world space with the sublevel's logical pose. The
     * containing sublevel is sought first with the Position overload, then with a JOML copy for
     * the Vector3dc overload, then with the enclosing block for the Vec3i overload; each step runs
     * only if the previous one found nothing. When no sublevel or pose is found, or the result is
     * not a Vec3, the input is returned unchanged.
     */
    public static Vec3 toGlobal(Level level, Vec3 localPos) {
        init();
        if (!available || logicalPoseMethod == null || transformPositionMethod == null) return localPos;

        try {
            Object helper = helperField.get(null);

            Object subLevel = null;
            if (getContainingPositionMethod != null) {
                subLevel = getContainingPositionMethod.invoke(helper, level, localPos);
            }
            if (subLevel == null && getContainingVector3dcMethod != null) {
                Vector3d jomlVec = new Vector3d(localPos.x, localPos.y, localPos.z);
                subLevel = getContainingVector3dcMethod.invoke(helper, level, jomlVec);
            }
            if (subLevel == null && getContainingVec3iMethod != null) {
                // BlockPos.containing floors each coordinate, so (2.7, -0.2, 5.0) becomes block
                // (2, -1, 5).
                BlockPos blockPos = BlockPos.containing(localPos);
                subLevel = getContainingVec3iMethod.invoke(helper, level, blockPos);
            }
            if (subLevel == null) return localPos;

            Object pose = logicalPoseMethod.invoke(subLevel);
            if (pose == null) return localPos;

            Object result = transformPositionMethod.invoke(pose, localPos);
            if (!(result instanceof Vec3 global)) return localPos;
            LOGGER.debug("Sable toGlobal: {} -> {}", localPos, global);
            return global;
        } catch (Exception e) {
            LOGGER.warn("Sable toGlobal failed: {}", e.getMessage());
            return localPos;
        }
    }

    /**
     * Same conversion as the two-argument toGlobal, but the sublevel lookup starts from hintPos
     * with the Vec3i overload and falls back to localPos with the Position overload; the Vector3dc
     * overload is not tried. Only localPos is transformed, and hintPos serves only to find the
     * sublevel.
     */
    public static Vec3 toGlobal(Level level, Vec3 localPos, BlockPos hintPos) {
        init();
        if (!available || logicalPoseMethod == null || transformPositionMethod == null) return localPos;

        try {
            Object helper = helperField.get(null);

            Object subLevel = null;

            if (getContainingVec3iMethod != null) {
                subLevel = getContainingVec3iMethod.invoke(helper, level, hintPos);
            }
            if (subLevel == null && getContainingPositionMethod != null) {
                subLevel = getContainingPositionMethod.invoke(helper, level, localPos);
            }
            if (subLevel == null) return localPos;

            Object pose = logicalPoseMethod.invoke(subLevel);
            if (pose == null) return localPos;

            Object result = transformPositionMethod.invoke(pose, localPos);
            if (!(result instanceof Vec3 global)) return localPos;
            LOGGER.debug("Sable toGlobal (hint): {} -> {}", localPos, global);
            return global;
        } catch (Exception e) {
            LOGGER.warn("Sable toGlobal (hint) failed: {}", e.getMessage());
            return localPos;
        }
    }

    /**
     * Reads pos in whichever Level getEffectiveLevel picks, so a block inside a sublevel is read
     * there instead of in the given level.
     */
    public static BlockState getBlockState(Level level, BlockPos pos) {
        return getEffectiveLevel(level, pos).getBlockState(pos);
    }

    /**
     * If the entity is tracked by a Sable sublevel, converts the given world-space
     * AABB into the sublevel's local block coordinates and calls the provided
     * consumer with the sublevel Level and each local BlockPos in that range.
     *
     * @param level     the server level (world)
     * @param entity    the entity whose sublevel to check
     * @param worldAABB the world-space bounding box to search in
     * @param action    callback receiving (subLevelLevel, localBlockPos) for each block
     */
    public static void forEachBlockInPlayerSubLevel(Level level, Entity entity,
                                                     AABB worldAABB, BiConsumer<Level, BlockPos> action) {
        init();
        // All four handles are needed: tracking finds the sublevel, the pose inverts coordinates,
        // and getLevel supplies the Level passed to the action; without any of them the action is
        // never called.
        if (!available || getTrackingSubLevelMethod == null || logicalPoseMethod == null
                || transformPositionInverseMethod == null || getLevelMethod == null) return;

        try {
            Object helper = helperField.get(null);
            // The sublevel comes from the entity alone, not from the box.
            Object subLevel = getTrackingSubLevelMethod.invoke(helper, entity);
            if (subLevel == null) return;

            Object pose = logicalPoseMethod.invoke(subLevel);
            if (pose == null) return;

            Level subLevelLevel = (Level) getLevelMethod.invoke(subLevel);
            if (subLevelLevel == null) return;

            // Transform all eight corners of the world AABB into sublevel-local space; the block
            // range below is the box spanned by their images, so a rotated sublevel is covered.
            Vec3 localMin = null;
            Vec3 localMax = null;
            // Bits 0, 1 and 2 of corner choose max over min for X, Y and Z; for example, corner 5
            // (binary 101) is (maxX, minY, maxZ), so 0 through 7 visit each corner once.
            for (int corner = 0; corner < 8; corner++) {
                Vec3 local = (Vec3) transformPositionInverseMethod.invoke(pose, new Vec3(
                        (corner & 1) == 0 ? worldAABB.minX : worldAABB.maxX,
                        (corner & 2) == 0 ? worldAABB.minY : worldAABB.maxY,
                        (corner & 4) == 0 ? worldAABB.minZ : worldAABB.maxZ));
                // A null transform result ends the whole call before any block is visited.
                if (local == null) return;
                localMin = localMin == null ? local : new Vec3(Math.min(localMin.x, local.x), Math.min(localMin.y, local.y), Math.min(localMin.z, local.z));
                localMax = localMax == null ? local : new Vec3(Math.max(localMax.x, local.x), Math.max(localMax.y, local.y), Math.max(localMax.z, local.z));
            }

            // Iterate BlockPos.betweenClosed for the local-space bounding volume (integer coords)
            int minX = (int) Math.floor(Math.min(localMin.x, localMax.x));
            int minY = (int) Math.floor(Math.min(localMin.y, localMax.y));
            int minZ = (int) Math.floor(Math.min(localMin.z, localMax.z));
            // Flooring turns the box into inclusive block bounds: a local X range of -0.5 to 2.3
            // gives blocks -1 through 2, which is four columns.
            int maxX = (int) Math.floor(Math.max(localMin.x, localMax.x));
            int maxY = (int) Math.floor(Math.max(localMin.y, localMax.y));
            int maxZ = (int) Math.floor(Math.max(localMin.z, localMax.z));

            // betweenClosed yields one mutable position reused between steps, so an action that
            // keeps pos must copy it with immutable().
            for (BlockPos pos : BlockPos.betweenClosed(minX, minY, minZ, maxX, maxY, maxZ)) {
                action.accept(subLevelLevel, pos);
            }
        } catch (Exception e) {
            // A failure partway through leaves in place the actions already made; the rest are
            // skipped and the error is logged at debug.
            LOGGER.debug("Sable forEachBlockInPlayerSubLevel failed: {}", e.getMessage());
        }
    }

    /**
     * Destroy a block at a potentially-sublevel position. The block is destroyed
     * in the sublevel's own Level.
     */
    public static boolean destroyBlock(Level level, BlockPos pos, boolean drop) {
        init();
        // Without Sable or the Vec3i lookup, the block is destroyed in the given level as vanilla
        // would do it.
        if (!available || getContainingVec3iMethod == null) {
            return level.destroyBlock(pos, drop);
        }

        try {
            Object helper = helperField.get(null);
            Object subLevel = getContainingVec3iMethod.invoke(helper, level, pos);
            // pos is used unchanged in the sublevel Level, as in getEffectiveLevel.
            if (subLevel != null && getLevelMethod != null) {
                Level subLevelLevel = (Level) getLevelMethod.invoke(subLevel);
                if (subLevelLevel != null) {
                    return subLevelLevel.destroyBlock(pos, drop);
                }
            }
        } catch (Exception e) {
            LOGGER.debug("Sable destroyBlock redirect failed: {}", e.getMessage());
        }
        // Reached when no sublevel contains pos, when getLevel is absent or returns null, or when
        // a reflective call threw.
        return level.destroyBlock(pos, drop);
    }
}
