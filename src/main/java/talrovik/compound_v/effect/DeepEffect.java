/*
 * Grants a potion-style power that strengthens its holder in water and gives the holding player
 * two server-side abilities. The periodic tick adds Dolphin's Grace, underwater Night Vision and
 * Haste II, and refills a player's air. activate launches the player along its view.
 * secondaryActivate picks the entity under the crosshair, gathers nearby fish and stores a swarm
 * session. Three static maps keyed by player UUID hold dash cooldowns, swarm cooldowns and at most
 * one live swarm per player, and they are shared by every instance and level. Between activations,
 * fish move only when tickAllSwarms is called; it steers them and drops expired, dead-target or
 * owner-offline sessions.
 */
package talrovik.compound_v.effect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import talrovik.compound_v.Config;

/**
 * Deep: aquatic mobility and aggressive control.
 *
 * - Passive: Dolphin's Grace in water; Night Vision + Haste II and endless breath with eyes underwater.
 * - Active: Tidal Dash — a riptide-style launch that needs water or rain.
 * - Secondary: Fish Swarm — nearby fish chase and bite the targeted enemy
 *   while it is in water. The swarm persists for 30 s.
 */
public class DeepEffect extends CompoundVEffect {

    /**
     * 80 ticks is 4 s at 20 ticks per second.
     */
    private static final int   DASH_COOLDOWN_TICKS  = 80;
    /**
     * Launch speed in blocks per tick, applied to the normalised view vector.
     */
    private static final float DASH_FORCE           = 1.6f;

    /**
     * Length of the look ray that findLookTarget searches along.
     */
    private static final double SCHOOL_TARGET_RANGE = 48.0D;
    /**
     * Inflates the player's bounding box, so fish are searched in a box and not a sphere.
     */
    private static final double SCHOOL_FISH_RANGE   = 24.0D;
    /**
     * 600 ticks (30 s), used both as the session expiry offset and as the Glowing duration.
     */
    private static final int   SCHOOL_LIFETIME_TICKS = 20 * 30;
    /**
     * A fish bites only when it is closer than this to the target's feet position and the target
     * is in water.
     */
    private static final double SCHOOL_ATTACK_RANGE  = 1.5D;
    /**
     * Damage per bite, passed once for each fish in range on every move call.
     */
    private static final float SCHOOL_DAMAGE         = 1.0F;
    /**
     * 160 ticks (8 s); set only after a swarm actually starts, so attempts that find no target or
     * no fish cost nothing.
     */
    private static final int   SCHOOL_COOLDOWN_TICKS = 20 * 8;
    private static final int   MAX_SCHOOL_FISH       = 12;

    /**
     * Values are absolute game-time ticks at which the cooldown ends; a missing key reads as 0 and
     * means ready.
     */
    private static final Map<UUID, Long> dashCooldownUntil = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> schoolCooldownUntil = new ConcurrentHashMap<>();
    /**
     * Written by secondaryActivate and cleared through tickAllSwarms' iterator; the concurrent map
     * allows removal while iterating.
     */
    private static final Map<UUID, SwarmSession> activeSwarms = new ConcurrentHashMap<>();

    public DeepEffect(MobEffectCategory category) { super(category); }

    @Override public PowerType getPowerType() { return PowerType.ACTIVE; }

    /**
     * Returns true on every path, so the effect is kept even while its powers are suppressed.
     */
    @Override public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        super.applyEffectTick(entity, amplifier);
        // super runs before this check, so the base tick still happens when powers are suppressed.
        if (arePowersSuppressed(entity)) return true;
        if (entity.isInWater()) {
            // Short durations are refreshed every few ticks while the condition holds. The last
            // flag hides the icon, which the surfacing branch relies on to tell this Night Vision
            // apart.
            entity.addEffect(new MobEffectInstance(MobEffects.DOLPHINS_GRACE, 100, 0, false, false, false));
        }
        if (entity.isEyeInFluid(FluidTags.WATER)) {
            // 400 ticks (20 s) outlasts the refresh interval, so the effect does not lapse while
            // the eyes stay underwater.
            entity.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 400, 0, false, false, false));
            // Amplifier 1 is Haste II.
            entity.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, 100, 1, false, false, false));
            if (entity instanceof Player) {
                // 300 is a player's full air supply, so breath never runs down while the eyes are
                // submerged.
                entity.setAirSupply(300);
            }
        } else {
            // On surfacing only the power's own night vision, which shows no icon, is removed; night
            // vision from other sources stays.
            MobEffectInstance nightVision = entity.getEffect(MobEffects.NIGHT_VISION);
            if (nightVision != null && !nightVision.showIcon()) entity.removeEffect(MobEffects.NIGHT_VISION);
        }
        return true;
    }

    @Override public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        // The tick interval halves with each amplifier level: 0 gives every 10 ticks, 1 every 5, 2
        // every 2, 3 every tick. From 4 up the shift gives 0 and the fallback runs every tick.
        int interval = 10 >> amplifier;
        if (interval > 0) return duration % interval == 0;
        return true;
    }

    @Override
    public void activate(ServerPlayer player, int amplifier, ServerLevel level) {
        // super.activate runs before the water check, so it happens even when the dash is refused.
        super.activate(player, amplifier, level);
        if (!player.isInWaterOrRain()) {
            Config.actionBarMessage(player, Component.literal("Tidal Dash requires water or rain.").withStyle(ChatFormatting.GRAY));
            return;
        }

        UUID uuid = player.getUUID();
        long now = level.getGameTime();
        // The default of 0 lets the first use through, because game time is not negative.
        if (now < dashCooldownUntil.getOrDefault(uuid, 0L)) {
            // Integer division truncates, so 45 ticks left shows "2s" and under 20 ticks shows
            // nothing.
            int remaining = (int) ((dashCooldownUntil.get(uuid) - now) / 20L);
            if (remaining > 0)
                Config.actionBarMessage(player, Component.literal("Tidal Dash cooldown: " + remaining + "s").withStyle(ChatFormatting.GRAY));
            return;
        }

        float yRot = player.getYRot();
        float xRot = player.getXRot();
        // The yaw/pitch-to-direction formula in radians: yaw 0 and pitch 0 give (0, 0, 1); pitch
        // -90 (looking straight up) gives my = 1.
        float mx = -net.minecraft.util.Mth.sin(yRot * net.minecraft.util.Mth.DEG_TO_RAD) * net.minecraft.util.Mth.cos(xRot * net.minecraft.util.Mth.DEG_TO_RAD);
        float my = -net.minecraft.util.Mth.sin(xRot * net.minecraft.util.Mth.DEG_TO_RAD);
        float mz =  net.minecraft.util.Mth.cos(yRot * net.minecraft.util.Mth.DEG_TO_RAD) * net.minecraft.util.Mth.cos(xRot * net.minecraft.util.Mth.DEG_TO_RAD);
        // The vector is already unit length. Dividing by mag only removes float drift before
        // scaling to exactly DASH_FORCE.
        float mag = net.minecraft.util.Mth.sqrt(mx * mx + my * my + mz * mz);
        mx = mx / mag * DASH_FORCE;
        my = my / mag * DASH_FORCE;
        mz = mz / mag * DASH_FORCE;
        player.setDeltaMovement(mx, my, mz);
        // Flags the player so the server sends the new velocity to the client, which otherwise
        // keeps its own motion.
        player.hurtMarked = true;
        // Riptide-style spin for 20 ticks with 0 damage, tied to the held item.
        player.startAutoSpinAttack(20, 0.0F, player.getInventory().getSelected());
        // On the ground the vertical speed is replaced with 0.8, so a level or downward look still
        // lifts off; horizontal speed is kept.
        if (player.onGround()) {
            player.setDeltaMovement(player.getDeltaMovement().x, 0.8D, player.getDeltaMovement().z);
            player.hurtMarked = true;
        }

        level.sendParticles(ParticleTypes.BUBBLE, player.getX(), player.getY() + player.getBbHeight() * 0.5,
                player.getZ(), 40, 0.5, 0.4, 0.5, 0.4);
        level.sendParticles(ParticleTypes.SPLASH, player.getX(), player.getY(), player.getZ(), 20, 0.3, 0.1, 0.3, 0.5);
        // A null player plays the sound to everyone nearby, the dasher included.
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.TRIDENT_RIPTIDE_1, SoundSource.PLAYERS, 1.0F, 1.0F);

        // Set last, so refused dashes (no water, on cooldown) do not restart the cooldown.
        dashCooldownUntil.put(uuid, now + DASH_COOLDOWN_TICKS);
    }

    @Override
    public void secondaryActivate(ServerPlayer player, int amplifier, ServerLevel level) {
        UUID uuid = player.getUUID();
        long now = level.getGameTime();
        // Unlike the dash, the cooldown is silent here.
        if (now < schoolCooldownUntil.getOrDefault(uuid, 0L)) return;

        LivingEntity target = findLookTarget(player, level);
        if (target == null) return;

        List<AbstractFish> fish = findNearbyFish(player, level);
        if (fish.isEmpty()) return;

        // Each player has at most one swarm. Starting a new one drops the old session; its fish
        // keep their glowing but fall under gravity again.
        SwarmSession previous = activeSwarms.remove(uuid);
        if (previous != null) previous.fish.forEach(f -> f.setNoGravity(false));

        // Expiry is stored as an absolute game time, compared in tickAllSwarms.
        SwarmSession swarm = new SwarmSession(target, fish, now + SCHOOL_LIFETIME_TICKS);
        activeSwarms.put(uuid, swarm);

        for (AbstractFish f : fish) {
            f.addEffect(new MobEffectInstance(MobEffects.GLOWING, SCHOOL_LIFETIME_TICKS, 0, false, false));
        }
        level.sendParticles(ParticleTypes.BUBBLE, target.getX(), target.getY() + target.getBbHeight() * 0.5,
                target.getZ(), 20, 1.0, 0.5, 1.0, 0.2);
        Config.playAmbientSound(level, target.getX(), target.getY(), target.getZ(),
                SoundEvents.BUBBLE_COLUMN_WHIRLPOOL_AMBIENT, SoundSource.PLAYERS, 1.0F, 1.2F);

        // The cooldown is set only once both a target and fish exist.
        schoolCooldownUntil.put(uuid, now + SCHOOL_COOLDOWN_TICKS);
        // Moves the fish at once, so they react on the activation tick and not only on the next
        // tickAllSwarms call.
        moveFishSwarm(player, level, swarm);
    }

    public static void tickAllSwarms(ServerLevel level) {
        long now = level.getGameTime();
        Iterator<Map.Entry<UUID, SwarmSession>> it = activeSwarms.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UUID, SwarmSession> entry = it.next();
            SwarmSession swarm = entry.getValue();
            // Expiry is checked against the game time of whichever level ticks first. A dead or
            // expired target is dropped even when it is in another level, and its fish fall under
            // gravity again.
            if (now >= swarm.expireTime || !swarm.target.isAlive()) {
                it.remove();
                swarm.fish.forEach(f -> f.setNoGravity(false));
                continue;
            }
            // Swarms whose target is in another level are left for that level's tick.
            if (swarm.target.level() != level) {
                continue;
            }
            // The owner is looked up by the map key. The player also supplies the damage source
            // for bites, so a session whose owner is offline ends.
            ServerPlayer player = level.getServer().getPlayerList().getPlayer(entry.getKey());
            if (player == null) {
                it.remove();
                swarm.fish.forEach(f -> f.setNoGravity(false));
                continue;
            }
            moveFishSwarm(player, level, swarm);
        }
    }

    /**
     * Searches a box from the eyes to 48 blocks along the look, widened by 3. Keeps the living
     * entity whose eye direction is closest to the look direction. Starting bestDot at 0.92 limits
     * hits to a cone of about 23 degrees; an empty result is null.
     */
    private LivingEntity findLookTarget(ServerPlayer player, ServerLevel level) {
        Vec3 eyePos = player.getEyePosition(1.0F);
        Vec3 lookDir = player.getLookAngle();
        Vec3 endPos = eyePos.add(lookDir.scale(SCHOOL_TARGET_RANGE));
        AABB searchBox = new AABB(eyePos, endPos).inflate(3.0D);

        LivingEntity bestTarget = null;
        double bestDot = 0.92D;
        for (Entity e : level.getEntities(player, searchBox,
                ent -> ent instanceof LivingEntity && ent != player && ent.isAlive())) {
            LivingEntity living = (LivingEntity) e;
            Vec3 toEntity = living.getEyePosition().subtract(eyePos).normalize();
            double dot = toEntity.dot(lookDir);
            // Strict comparison means that, of equally aligned entities, the first found wins.
            if (dot > bestDot) {
                bestDot = dot;
                bestTarget = living;
            }
        }
        return bestTarget;
    }

    private List<AbstractFish> findNearbyFish(ServerPlayer player, ServerLevel level) {
        List<AbstractFish> result = new ArrayList<>();
        // Inflates the player's bounding box by 24 on every side.
        AABB box = player.getBoundingBox().inflate(SCHOOL_FISH_RANGE);
        for (AbstractFish fish : level.getEntitiesOfClass(AbstractFish.class, box)) {
            if (fish.isInWater() && fish.isAlive()) result.add(fish);
            // Checked after each add, so the list stops at exactly 12 fish.
            if (result.size() >= MAX_SCHOOL_FISH) break;
        }
        return result;
    }

    /**
     * Aims at the target when it is in water. Otherwise it aims at the nearest water within 6
     * blocks, so the fish gather there without biting, or at the target itself when no water is
     * found.
     */
    private static void moveFishSwarm(ServerPlayer player, ServerLevel level, SwarmSession swarm) {
        if (!swarm.target.isAlive()) return;
        Vec3 targetPos = swarm.target.position();
        boolean targetInWater = swarm.target.isInWater();

        if (!targetInWater) {
            Vec3 waterPos = findNearestWater(level, swarm.target.blockPosition(), 6);
            if (waterPos != null) targetPos = waterPos;
        }

        for (AbstractFish fish : swarm.fish) {
            if (!fish.isAlive()) continue;
            Vec3 fishPos = fish.position();
            Vec3 toTarget = targetPos.subtract(fishPos);
            double dist = toTarget.length();
            // Each fish in range bites separately. mobAttack(fish) credits the damage to the fish,
            // not the player.
            if (dist < SCHOOL_ATTACK_RANGE && targetInWater) {
                swarm.target.hurt(player.damageSources().mobAttack(fish), SCHOOL_DAMAGE);
                // Pushes the fish 0.2 away from the target and lifts it by 0.1, so it backs off
                // before the next bite.
                Vec3 bounce = toTarget.normalize().scale(-0.2D);
                fish.setDeltaMovement(bounce.x, 0.1D, bounce.z);
                fish.hurtMarked = true;
                continue;
            }
            // Within 0.5 blocks no new velocity is set and the fish keeps its previous motion.
            if (dist > 0.5D) {
                Vec3 motion = toTarget.normalize().scale(0.22D);
                fish.setDeltaMovement(motion);
                fish.hurtMarked = true;
                // The fish stays weightless until its session is dropped, which lets it follow a
                // target through the air.
                fish.setNoGravity(true);
            }
        }
    }

    /**
     * Scans the full cube: radius 6 gives 13³ = 2197 blocks. Returns the centre of the water block
     * with the smallest squared distance, or null when none is found; on ties the first scanned
     * block is kept.
     */
    private static Vec3 findNearestWater(ServerLevel level, BlockPos center, int radius) {
        BlockPos best = null;
        double bestDist = Double.MAX_VALUE;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos check = center.offset(dx, dy, dz);
                    if (level.getFluidState(check).is(FluidTags.WATER)) {
                        double dist = check.distSqr(center);
                        if (dist < bestDist) {
                            bestDist = dist;
                            best = check;
                        }
                    }
                }
            }
        }
        return best != null ? Vec3.atCenterOf(best) : null;
    }

    /**
     * Immutable record of one swarm; the fish list is the same list findNearbyFish built.
     */
    private static class SwarmSession {
        final LivingEntity target;
        final List<AbstractFish> fish;
        final long expireTime;

        SwarmSession(LivingEntity target, List<AbstractFish> fish, long expireTime) {
            this.target = target;
            this.fish = fish;
            this.expireTime = expireTime;
        }
    }
}
