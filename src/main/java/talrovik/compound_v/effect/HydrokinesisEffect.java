/*
 * Lets a player pull water source blocks out of the world as a small ball, hold it in front of
 * them, and drop it once they stop holding. holdActivate records the tick of each hold and then
 * either gathers a new ball or moves and repairs the existing one. applyEffectTick releases the
 * ball when holds stop or powers are suppressed, then drops it one block per call until it lands,
 * where it is placed as water or merges into a larger body of water. Both methods share two static
 * maps keyed by player UUID, and a player's entries are removed only once their ball has landed.
 */
package talrovik.compound_v.effect;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Hold on water to lift up to a 3×3×3 chunk and carry it in front of you.
 */
public class HydrokinesisEffect extends CompoundVEffect {

    /**
     * One player's ball: the cells it occupies, whether it has been released, and the level it
     * belongs to. Moves replace blocks with a fresh set rather than editing it in place, which is
     * why holdActivate copies the old set before moving.
     */
    private static class WaterBall {
        Set<BlockPos> blocks = new HashSet<>();
        boolean falling = false;   // set to true when the ball is released
        ServerLevel level;         // the level the ball was gathered in; it falls and lands there
    }

    /**
     * Static, so balls outlive any one effect instance. An entry exists from a successful gather
     * until the ball lands and its block set is empty.
     */
    private static final Map<UUID, WaterBall> waterBalls = new HashMap<>();
    /**
     * Tick of each player's latest hold, compared with player.tickCount in applyEffectTick to
     * detect a release.
     */
    private static final Map<UUID, Integer> lastHoldTick = new HashMap<>();

    private static final double MAX_RANGE = 32.0;
    private static final int MAX_BALL_RADIUS = 1;
    /**
     * With radius 1 this is 3 * 3 * 3 = 27, the whole cube gatherWater scans, so its size cap can
     * only be reached on the last cell.
     */
    private static final int MAX_BLOCKS = (2 * MAX_BALL_RADIUS + 1) * (2 * MAX_BALL_RADIUS + 1) * (2 * MAX_BALL_RADIUS + 1);
    /**
     * Minimum number of water sources, out of the 9 * 5 * 9 = 405 cells shouldMergeWithWater
     * counts, needed for a landing ball to vanish into the water instead of being placed.
     */
    private static final int MERGE_WATER_THRESHOLD = 25;

    public HydrokinesisEffect(MobEffectCategory category) {
        super(category);
    }

    @Override
    public PowerType getPowerType() {
        return PowerType.ACTIVE;
    }

    @Override
    public void holdActivate(ServerPlayer player, int amplifier, ServerLevel level) {
        UUID uuid = player.getUUID();
        // Recorded before anything else, so a hold made from another level than the ball's still
        // keeps the ball from being released, even though the ball is not moved.
        lastHoldTick.put(uuid, player.tickCount);

        WaterBall ball = waterBalls.get(uuid);

        if (ball == null) {
            // No ball -- try to find and absorb water block
            BlockPos target = findTargetWater(player, level);
            if (target != null) {
                ball = new WaterBall();
                ball.level = level;
                // gatherWater turns the collected sources into air, so if the move below is
                // blocked, placeWaterBlocks puts them back where they were gathered.
                gatherWater(ball, target, level);
                if (!ball.blocks.isEmpty()) {
                    waterBalls.put(uuid, ball);
                    // The move result is ignored: if the spot ahead is obstructed, the ball simply
                    // stays where it was gathered.
                    moveBallToFront(player, ball, level);
                    placeWaterBlocks(ball.blocks, level, 2);
                    level.playSound(null, player.getX(), player.getY(), player.getZ(),
                            SoundEvents.BUCKET_FILL, SoundSource.PLAYERS, 0.7f, 1.0f);
                }
            }
        } else if (!ball.falling && ball.level == level) {
            // Update ball position: remove old blocks, place new ones
            Set<BlockPos> oldBlocks = new HashSet<>(ball.blocks);
            // The copy is taken first because tryMoveBall replaces ball.blocks with a new set.
            boolean moved = updateBallPosition(player, ball, level);
            if (moved) {
                // Remove water at old positions that aren't at new positions
                for (BlockPos pos : oldBlocks) {
                    // Only water is cleared, so a block that something else put into an old cell
                    // is left alone.
                    if (!ball.blocks.contains(pos) && level.getBlockState(pos).is(Blocks.WATER)) {
                        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 2);
                    }
                }
                // Place water at new positions that don't already have water
                for (BlockPos pos : ball.blocks) {
                    // Cells shared with the old set already hold the ball's water, and tryMoveBall
                    // has already required every other new cell to be air.
                    if (!oldBlocks.contains(pos) && level.isEmptyBlock(pos)) {
                        level.setBlock(pos, Blocks.WATER.defaultBlockState(), 2);
                    }
                }
            }
            // Continuous maintenance
            maintainBall(ball, level);
            // maintainBall runs even when the ball did not move, so each hold refills gaps and
            // trims water the ball has spread.
            spawnHeldParticles(level, ball);
        }
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        super.applyEffectTick(entity, amplifier);
        // If powers are suppressed, release ball to fall under gravity; the falling code below
        // still runs for it
        if (arePowersSuppressed(entity)) {
            // Suppression marks the ball as released without the release sound, and it then falls
            // through the same code as a normal release.
            if (entity instanceof ServerPlayer player) {
                UUID uuid = player.getUUID();
                WaterBall ball = waterBalls.get(uuid);
                if (ball != null && !ball.falling) {
                    ball.falling = true;
                }
            }
        }
        if (!(entity instanceof ServerPlayer player)) return true;
        UUID uuid = player.getUUID();
        ServerLevel level = player.serverLevel();

        WaterBall ball = waterBalls.get(uuid);
        if (ball == null) return true;

        // Defaults to 0 when no hold was recorded for this player.
        Integer hold = lastHoldTick.getOrDefault(uuid, 0);
        // Release happens after more than 2 ticks without a hold. For example, last hold at 100
        // and now 103 gives 3, so the ball is released. A tick count below the last hold means a
        // new player object (after death or a rejoin), which holds nothing yet, so it releases too.
        if (!ball.falling && (player.tickCount - hold > 2 || player.tickCount < hold)) {
            ball.falling = true;
            // Release sound
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.BUCKET_EMPTY, SoundSource.PLAYERS, 0.7f, 0.8f);
        }

        if (ball.falling) {
            // Uses the level stored in the ball rather than the player's current level, so a ball
            // left in another dimension keeps falling there.
            tickFalling(ball, ball.level);
            // tickFalling empties the set only on landing, and only then are both map entries
            // dropped.
            if (ball.blocks.isEmpty()) {
                waterBalls.remove(uuid);
                lastHoldTick.remove(uuid);
            }
        }
        // Returns true on every path.
        return true;
    }

    private BlockPos findTargetWater(ServerPlayer player, ServerLevel level) {
        Vec3 eye = player.getEyePosition(1.0f);
        Vec3 look = player.getLookAngle();
        Vec3 end = eye.add(look.scale(MAX_RANGE));
        // SOURCE_ONLY makes the ray stop at any fluid source as well as at block outlines, within
        // 32 blocks. The check below keeps the hit only if it is a water source, so a hit on stone
        // or on a lava source returns null.
        BlockHitResult hit = level.clip(new ClipContext(eye, end,
                ClipContext.Block.OUTLINE, ClipContext.Fluid.SOURCE_ONLY, player));
        if (hit.getType() == HitResult.Type.BLOCK) {
            BlockPos pos = hit.getBlockPos();
            if (level.getFluidState(pos).is(FluidTags.WATER) && level.getFluidState(pos).isSource())
                return pos;
        }
        return null;
    }

    /**
     * Scans the 3x3x3 cube around the hit block, moves every water source into the ball and
     * replaces it with air. Flowing water and other blocks are ignored. Flag 2 sends the change to
     * clients without the neighbor updates that flag 1 would add.
     */
    private void gatherWater(WaterBall ball, BlockPos center, ServerLevel level) {
        int r = MAX_BALL_RADIUS;
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    if (level.getFluidState(pos).is(FluidTags.WATER) && level.getFluidState(pos).isSource()) {
                        ball.blocks.add(pos.immutable());
                        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 2);
                        if (ball.blocks.size() >= MAX_BLOCKS) return;
                    }
                }
            }
        }
    }

    /**
     * Aims the ball's center 3.5 blocks along the look direction from the eyes and shifts every
     * cell by the offset from the current center. It is used once, right after gathering.
     */
    private void moveBallToFront(ServerPlayer player, WaterBall ball, ServerLevel level) {
        BlockPos currentCenter = approximateCenter(ball.blocks);
        if (currentCenter == null) return;

        Vec3 eye = player.getEyePosition(1.0f);
        Vec3 look = player.getLookAngle();
        Vec3 targetCenter = eye.add(look.scale(3.5));
        BlockPos newCenter = BlockPos.containing(targetCenter);

        int dx = newCenter.getX() - currentCenter.getX();
        int dy = newCenter.getY() - currentCenter.getY();
        int dz = newCenter.getZ() - currentCenter.getZ();

        tryMoveBall(ball, dx, dy, dz, level);
    }

    /**
     * Uses the same target as moveBallToFront, but returns false both when the target cell is
     * already the center and when the move is blocked. holdActivate therefore rewrites world
     * blocks only after a real move.
     */
    private boolean updateBallPosition(ServerPlayer player, WaterBall ball, ServerLevel level) {
        BlockPos currentCenter = approximateCenter(ball.blocks);
        if (currentCenter == null) return false;

        Vec3 eye = player.getEyePosition(1.0f);
        Vec3 look = player.getLookAngle();
        Vec3 targetCenter = eye.add(look.scale(3.5));
        BlockPos newCenter = BlockPos.containing(targetCenter);

        int dx = newCenter.getX() - currentCenter.getX();
        int dy = newCenter.getY() - currentCenter.getY();
        int dz = newCenter.getZ() - currentCenter.getZ();

        if (dx == 0 && dy == 0 && dz == 0) return false;
        return tryMoveBall(ball, dx, dy, dz, level);
    }

    /**
     * Translates the whole ball as one rigid shape. The move happens only if every new cell is air
     * or already part of the ball, which lets the ball overlap its own old position. On any
     * obstruction ball.blocks is unchanged and false is returned; no world blocks are changed
     * here.
     */
    private boolean tryMoveBall(WaterBall ball, int dx, int dy, int dz, ServerLevel level) {
        Set<BlockPos> proposed = new HashSet<>();
        for (BlockPos pos : ball.blocks) {
            proposed.add(pos.offset(dx, dy, dz));
        }
        // Check all proposed blocks are empty or already part of ball
        for (BlockPos pos : proposed) {
            if (!ball.blocks.contains(pos) && !level.isEmptyBlock(pos)) return false;
        }
        ball.blocks = proposed;
        return true;
    }

    /**
     * Averages coordinates with integer division, which truncates toward zero: cells at x = -1 and
     * x = -2 sum to -3 and give -1, while x = 1 and x = 2 give 1. For a full cube the result is
     * its exact middle cell. Returns null for an empty set, and every caller checks for that.
     */
    private BlockPos approximateCenter(Set<BlockPos> blocks) {
        if (blocks.isEmpty()) return null;
        int x = 0, y = 0, z = 0;
        for (BlockPos pos : blocks) { x += pos.getX(); y += pos.getY(); z += pos.getZ(); }
        int count = blocks.size();
        return new BlockPos(x / count, y / count, z / count);
    }

    /**
     * Fills only air cells, so it never overwrites a block standing where the ball sits.
     */
    private void placeWaterBlocks(Set<BlockPos> blocks, ServerLevel level, int flags) {
        for (BlockPos pos : blocks) {
            if (level.isEmptyBlock(pos)) level.setBlock(pos, Blocks.WATER.defaultBlockState(), flags);
        }
    }

    /**
     * The first loop overwrites any non-water block at a ball cell with water, including a solid
     * block placed there. The second loop checks the six neighbors of each ball cell and deletes
     * flowing water outside the ball. Sources outside the ball are kept, so the ball never erases
     * a pond it passes.
     */
    private void maintainBall(WaterBall ball, ServerLevel level) {
        // Re-place any missing water blocks in the ball
        for (BlockPos pos : ball.blocks) {
            if (!level.getBlockState(pos).is(Blocks.WATER)) {
                level.setBlock(pos, Blocks.WATER.defaultBlockState(), 2);
            }
        }
        // Remove any water leaking outside the ball from neighbors
        for (BlockPos pos : ball.blocks) {
            for (Direction dir : Direction.values()) {
                BlockPos neighbor = pos.relative(dir);
                if (!ball.blocks.contains(neighbor) && level.getBlockState(neighbor).is(Blocks.WATER)) {
                    // Only remove flowing water, never source blocks
                    if (!level.getFluidState(neighbor).isSource()) {
                        level.setBlock(neighbor, Blocks.AIR.defaultBlockState(), 2);
                    }
                }
            }
        }
    }

    private void spawnHeldParticles(ServerLevel level, WaterBall ball) {
        BlockPos center = approximateCenter(ball.blocks);
        if (center == null) return;
        // Sends five particles spread 0.6 blocks around the middle of the center cell.
        level.sendParticles(ParticleTypes.UNDERWATER,
                center.getX() + 0.5, center.getY() + 0.5, center.getZ() + 0.5,
                5, 0.6, 0.6, 0.6, 0);
    }

    /**
     * Advances a released ball by one block per call. Its water is cleared first, so the landing
     * test and the merge count see the world without the ball.
     */
    private void tickFalling(WaterBall ball, ServerLevel level) {
        // Remove all blocks, then try to move them down
        for (BlockPos pos : ball.blocks) {
            if (level.getBlockState(pos).is(Blocks.WATER)) {
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), 2);
            }
        }

        // Check if ALL blocks can move down
        boolean canFall = true;
        for (BlockPos pos : ball.blocks) {
            BlockPos below = pos.below();
            // A single obstructed cell stops the whole ball, so it lands as soon as any cell of
            // its lowest layer meets a non-air block, water included.
            if (!level.isEmptyBlock(below) && !ball.blocks.contains(below)) {
                canFall = false;
                break;
            }
        }

        if (canFall) {
            Set<BlockPos> moved = new HashSet<>();
            for (BlockPos pos : ball.blocks) {
                moved.add(pos.below());
                // Dripping water particle for each block
                double cx = pos.getX() + 0.5, cy = pos.getY() + 0.5, cz = pos.getZ() + 0.5;
                // Particles are sent at each cell's old position, before the shift.
                level.sendParticles(ParticleTypes.DRIPPING_WATER, cx, cy, cz, 1, 0.15, 0.15, 0.15, 0);
            }
            ball.blocks = moved;
            // Re-place at new positions
            for (BlockPos pos : ball.blocks) {
                if (level.isEmptyBlock(pos)) level.setBlock(pos, Blocks.WATER.defaultBlockState(), 2);
            }
            // Trims any flowing water that the newly placed cells spread to their neighbors.
            maintainBall(ball, level);
        } else {
            // Hit ground -- check for merge
            BlockPos center = approximateCenter(ball.blocks);
            // On a merge the ball's water is not placed back at all; only the splash, bubble and
            // sound effects mark where it joined the body of water.
            if (shouldMergeWithWater(ball, level)) {
                if (center != null) {
                    level.sendParticles(ParticleTypes.SPLASH,
                            center.getX() + 0.5, center.getY() + 0.5, center.getZ() + 0.5,
                            40, 1.5, 0.5, 1.5, 0);
                    level.sendParticles(ParticleTypes.BUBBLE,
                            center.getX() + 0.5, center.getY() + 0.5, center.getZ() + 0.5,
                            30, 1.0, 0.5, 1.0, 0);
                    level.sendParticles(ParticleTypes.UNDERWATER,
                            center.getX() + 0.5, center.getY() + 0.5, center.getZ() + 0.5,
                            20, 1.0, 0.5, 1.0, 0);
                    level.playSound(null, center.getX() + 0.5, center.getY() + 0.5, center.getZ() + 0.5,
                            SoundEvents.GENERIC_SPLASH, SoundSource.BLOCKS, 1.0f, 0.8f);
                }
            } else {
                // Place blocks at current (lower) positions
                for (BlockPos pos : ball.blocks) {
                    // Flag 3 adds neighbor updates to the client sync, unlike the flag 2 used
                    // while holding and falling.
                    level.setBlock(pos, Blocks.WATER.defaultBlockState(), 3);
                }
                if (center != null) {
                    level.sendParticles(ParticleTypes.SPLASH,
                            center.getX() + 0.5, center.getY() + 0.5, center.getZ() + 0.5,
                            30, 1.0, 0.3, 1.0, 0);
                    level.playSound(null, center.getX() + 0.5, center.getY() + 0.5, center.getZ() + 0.5,
                            SoundEvents.GENERIC_SPLASH, SoundSource.BLOCKS, 0.8f, 1.0f);
                }
            }
            // Clearing the set is what tells applyEffectTick to drop this player's map entries.
            ball.blocks.clear();
        }
    }

    /**
     * Needs two things: some ball cell sits directly above a water source, and the box reaching 4
     * blocks each way horizontally and 2 vertically around the center holds at least 25 sources.
     * The ball's own cells are air at this point and are not counted. A ball landing on a
     * one-source puddle passes the first test but falls short of 25, so its water is placed
     * instead.
     */
    private boolean shouldMergeWithWater(WaterBall ball, ServerLevel level) {
        boolean touchingWater = false;
        for (BlockPos pos : ball.blocks) {
            BlockPos below = pos.below();
            if (level.getFluidState(below).is(FluidTags.WATER) && level.getFluidState(below).isSource()) {
                touchingWater = true;
                break;
            }
        }
        if (!touchingWater) return false;
        BlockPos center = approximateCenter(ball.blocks);
        if (center == null) return false;
        int r = 4;
        int waterCount = 0;
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos check = center.offset(dx, dy, dz);
                    if (level.getFluidState(check).is(FluidTags.WATER) && level.getFluidState(check).isSource())
                        waterCount++;
                }
            }
        }
        return waterCount >= MERGE_WATER_THRESHOLD;
    }
}
