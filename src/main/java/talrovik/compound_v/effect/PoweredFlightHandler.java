/*
 * Runs a server-side powered flight for players who have the creative flight, advanced laser eyes
 * or stormfront effect. Each piece of per-player state lives in a static concurrent map or set
 * keyed by UUID. toggle, start, stop, cycleMode and boost change that state and tell the client
 * through FlightNetwork. Each tick, the pre-tick handler records a snapshot and the post-tick
 * handler uses it. The post-tick handler checks whether flight may continue and ends it on
 * landing, with a shockwave after a fast normal-mode descent. Otherwise it sets the velocity and
 * breaks blocks in the flight path.
 */
package talrovik.compound_v.effect;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import talrovik.compound_v.Config;
import talrovik.compound_v.compat.SableCompat;
import talrovik.compound_v.registry.EffectReg;
import talrovik.compound_v.util.V1OverchargeData;

public class PoweredFlightHandler {
    /**
     * UUIDs of players whose powered flight is running; both tick handlers skip every player not
     * in this set.
     */
    private static final Set<UUID> ACTIVE_FLIGHT = ConcurrentHashMap.newKeySet();
    /**
     * Players who have already had their speed-triggered sonic boom during the current flight, so
     * applyFlight fires it at most once until start, toggle or stop clears the entry.
     */
    private static final Set<UUID> BROKEN_SOUND_BARRIER = ConcurrentHashMap.newKeySet();
    /**
     * Chosen mode per player; stop does not clear it, so the mode carries over to the next flight,
     * and modeFor falls back to NORMAL when there is no entry.
     */
    private static final Map<UUID, PoweredFlightMode> FLIGHT_MODES = new ConcurrentHashMap<>();
    /**
     * Motion length from the player's last airborne tick, read when they touch ground to size the
     * landing shockwave.
     */
    private static final Map<UUID, Double> LAST_AIR_SPEED = new ConcurrentHashMap<>();
    /**
     * Game tick before which boost refuses to fire; stop leaves it in place, so ending and
     * restarting flight does not reset the cooldown.
     */
    private static final Map<UUID, Long> BOOST_COOLDOWN_UNTIL = new ConcurrentHashMap<>();
    /**
     * Marks players who turned flight off through toggle; only start, a toggle back on or
     * clearManualStop clears the mark.
     */
    private static final Set<UUID> MANUAL_STOP = ConcurrentHashMap.newKeySet();
    /**
     * Game tick until which a player who just landed counts as grounded; each post tick removes
     * entries that have run out.
     */
    private static final Map<UUID, Long> GROUNDED_UNTIL = new ConcurrentHashMap<>();
    /**
     * Game tick until which the last boost is still in effect, raising normal-mode speed and
     * letting collisions smash sturdier blocks.
     */
    private static final Map<UUID, Long> BOOST_UNTIL = new ConcurrentHashMap<>();
    /**
     * Position and rotation captured in the pre-tick handler and consumed, then removed, by
     * applyFlight in the same tick.
     */
    private static final Map<UUID, TickSnapshot> SNAPSHOTS = new ConcurrentHashMap<>();
    
    /**
     * Holds the player's position and both current and previous rotation values as they stood
     * before vanilla movement ran this tick.
     */
    private record TickSnapshot(Vec3 position, float xRot, float yRot, float yBodyRot, float yHeadRot, 
                                float xRotO, float yRotO, float yBodyRotO, float yHeadRotO) {}
    /**
     * Dust trails in RGB from 0 to 1 with a particle size; trailParticle picks one per effect.
     */
    private static final DustParticleOptions CYAN_TRAIL = new DustParticleOptions(new org.joml.Vector3f(0.08F, 0.85F, 1.0F), 1.15F);
    private static final DustParticleOptions RED_TRAIL = new DustParticleOptions(new org.joml.Vector3f(1.0F, 0.08F, 0.03F), 1.25F);
    private static final DustParticleOptions GOLD_TRAIL = new DustParticleOptions(new org.joml.Vector3f(1.0F, 0.82F, 0.18F), 1.0F);
    private static final DustParticleOptions STORMFRONT_TRAIL = new DustParticleOptions(new org.joml.Vector3f(0.6F, 0.4F, 1.0F), 1.25F);

    /**
     * Speeds are motion lengths in blocks per tick, so the base 3 is about 60 blocks per second at
     * 20 ticks per second.
     */
    private static final double BASE_NORMAL_SPEED = 3;
    private static final double BOOST_SPEED = 4.0;
    private static final double HOVER_SPEED = 0.5;
    /**
     * Speeds of SONIC_SPEED or more trigger the one-time sonic boom, and any velocity above
     * SONIC_LIMIT is scaled back down to it.
     */
    private static final double SONIC_LIMIT = 5.0;
    private static final double SONIC_SPEED = 3.5;
    private static final double BOOST_STRENGTH = 3.0;
    /**
     * Ticks between boosts, so 100 ticks is five seconds at 20 ticks per second.
     */
    private static final int BOOST_COOLDOWN = 100;
    /**
     * A normal-mode landing makes a shockwave only when the last airborne speed is at least 1.5
     * blocks per tick; it reaches 5 blocks sideways.
     */
    private static final double LANDING_SHOCKWAVE_SPEED = 1.5;
    private static final double LANDING_SHOCKWAVE_RADIUS = 5.0;

    /**
     * Returns true only when this call turned flight on. Losing the right to fly stops flight and
     * returns false. A second call while flying stops it and sets the manual-stop mark.
     */
    public static boolean toggle(ServerPlayer player) {
        if (!canUsePoweredFlight(player)) { stop(player); return false; }
        UUID id = player.getUUID();
        if (ACTIVE_FLIGHT.contains(id)) {
            stop(player);
            MANUAL_STOP.add(id);
            return false;
        }
        MANUAL_STOP.remove(id);
        GROUNDED_UNTIL.remove(id);
        ACTIVE_FLIGHT.add(id);
        // putIfAbsent keeps a mode chosen earlier with cycleMode rather than resetting it to
        // NORMAL.
        FLIGHT_MODES.putIfAbsent(id, PoweredFlightMode.NORMAL);
        BROKEN_SOUND_BARRIER.remove(id);
        BOOST_UNTIL.remove(id);
        // launch runs before the network messages, so the player already has its launch motion and
        // no gravity when the client is told flight is active.
        launch(player);
        FlightNetwork.sendFlightActive(player, true);
        FlightNetwork.sendFlightMode(player, modeFor(player));
        return true;
    }

    /**
     * Starts flight without the toggle-off branch; it does nothing when the player may not fly
     * and, unlike toggle, leaves BOOST_UNTIL alone.
     */
    public static void start(ServerPlayer player) {
        if (!canUsePoweredFlight(player)) return;
        UUID id = player.getUUID();
        MANUAL_STOP.remove(id);
        GROUNDED_UNTIL.remove(id);
        ACTIVE_FLIGHT.add(id);
        FLIGHT_MODES.putIfAbsent(id, PoweredFlightMode.NORMAL);
        BROKEN_SOUND_BARRIER.remove(id);
        launch(player);
        FlightNetwork.sendFlightActive(player, true);
        FlightNetwork.sendFlightMode(player, modeFor(player));
    }

    /**
     * Clears only the per-flight state and restores gravity. Mode, boost cooldown, manual-stop
     * mark and grounded time stay in place. It accepts any Player but only notifies a
     * ServerPlayer's client.
     */
    public static void stop(Player player) {
        UUID id = player.getUUID();
        ACTIVE_FLIGHT.remove(id);
        BROKEN_SOUND_BARRIER.remove(id);
        LAST_AIR_SPEED.remove(id);
        SNAPSHOTS.remove(id);
        BOOST_UNTIL.remove(id);
        player.setNoGravity(false);
        if (player.isFallFlying()) player.stopFallFlying();
        if (player instanceof ServerPlayer serverPlayer) FlightNetwork.sendFlightActive(serverPlayer, false);
    }

    public static boolean isActive(Player player) { return ACTIVE_FLIGHT.contains(player.getUUID()); }
    public static boolean isManualStopped(Player player) { return MANUAL_STOP.contains(player.getUUID()); }
    /**
     * True only while the landing time set in onPlayerTickPost is still ahead of the current game
     * time.
     */
    public static boolean isGroundStopped(Player player) { Long until = GROUNDED_UNTIL.get(player.getUUID()); return until != null && player.level().getGameTime() < until; }
    public static void clearManualStop(Player player) { MANUAL_STOP.remove(player.getUUID()); }

    /**
     * Moves to the next mode from the current one, with NORMAL when none is stored, and saves it
     * even when flight is not active.
     */
    public static void cycleMode(ServerPlayer player) {
        if (!canUsePoweredFlight(player)) return;
        PoweredFlightMode mode = modeFor(player).next();
        FLIGHT_MODES.put(player.getUUID(), mode);
        FlightNetwork.sendFlightMode(player, mode);
        Config.actionBarMessage(player, Component.translatable("message.compound_v.flight.mode", mode.displayName()));
    }

    /**
     * Throws the player along the look direction unless the cooldown is running. If flight is not
     * on, it is started first. If the player may no longer fly, any flight is stopped and nothing
     * else happens.
     */
    public static void boost(ServerPlayer player) {
        if (!canUsePoweredFlight(player)) { stop(player); return; }
        if (!ACTIVE_FLIGHT.contains(player.getUUID())) start(player);
        long gameTime = player.serverLevel().getGameTime();
        long cooldownUntil = BOOST_COOLDOWN_UNTIL.getOrDefault(player.getUUID(), 0L);
        if (gameTime < cooldownUntil) {
            // Remaining ticks are rounded up to whole seconds: 45 ticks left gives (45 + 19) / 20
            // = 3, and 1 tick left gives 1.
            long seconds = Math.max(1, (cooldownUntil - gameTime + 19) / 20);
            Config.actionBarMessage(player, Component.translatable("message.compound_v.flight.boost_cooldown", seconds));
            return;
        }
        Vec3 look = player.getLookAngle().normalize();
        // Half of the current motion is kept and three blocks per tick are added along the look;
        // looking straight up from rest gives a motion of (0, 3, 0).
        Vec3 boosted = player.getDeltaMovement().scale(0.5).add(look.scale(BOOST_STRENGTH));
        player.setDeltaMovement(boosted);
        player.resetFallDistance();
        player.hasImpulse = true;
        BOOST_COOLDOWN_UNTIL.put(player.getUUID(), gameTime + BOOST_COOLDOWN);
        // Boost speed lasts 60 ticks, shorter than the 100-tick cooldown, so there is always a gap
        // between boosts. In NORMAL mode the next post tick replaces this motion with look times
        // flightSpeed, which uses BOOST_SPEED while this time is ahead.
        BOOST_UNTIL.put(player.getUUID(), gameTime + 60L);
        boostEffects(player, look);
        // Every successful boost plays the sonic boom, whether or not the speed-triggered one
        // already fired this flight.
        sonicBoom(player);
        Config.actionBarMessage(player, Component.translatable("message.compound_v.flight.boost"));
    }

    /**
     * Any one of the three effects is enough; canUsePoweredFlight adds the spectator and creative
     * checks on top.
     */
    public static boolean hasFlightPower(Player player) {
        return player.hasEffect(EffectReg.CREATIVE_FLIGHT)
                || player.hasEffect(EffectReg.LASER_EYES_ADVANCED)
                || player.hasEffect(EffectReg.STORMFRONT);
    }

    /**
     * Runs before vanilla movement each tick, so the snapshot holds where the player stood before
     * this tick's movement.
     */
    @SubscribeEvent
    public void onPlayerTickPre(PlayerTickEvent.Pre event) {
        Player player = event.getEntity();
        UUID id = player.getUUID();
        // The client's player shares the UUID, so only the server's player takes the snapshot.
        if (player.level().isClientSide() || !ACTIVE_FLIGHT.contains(id)) return;
        
        SNAPSHOTS.put(id, new TickSnapshot(
            player.position(),
            player.getXRot(),
            player.getYRot(),
            player.yBodyRot,
            player.yHeadRot,
            player.xRotO,
            player.yRotO,
            player.yBodyRotO,
            player.yHeadRotO
        ));
    }

    /**
     * Tick order: drop an expired grounded mark, end flight if the player lost the power or is
     * riding, swimming or in lava, end it on landing, otherwise drive the flight.
     */
    @SubscribeEvent
    public void onPlayerTickPost(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) return;
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        UUID id = player.getUUID();
        long gameTime = player.level().getGameTime();
        Long groundedUntil = GROUNDED_UNTIL.get(id);
        // This cleanup runs for every server player, flying or not, so expired grounded marks
        // never linger.
        if (groundedUntil != null && gameTime >= groundedUntil) GROUNDED_UNTIL.remove(id);
        if (!ACTIVE_FLIGHT.contains(id)) return;
        if (!canUsePoweredFlight(serverPlayer)) { stop(player); return; }
        // Riding an entity or touching water or lava ends flight right away without a shockwave or
        // a grounded mark.
        if (player.isPassenger() || player.isInWater() || player.isInLava()) { stop(player); return; }

        // This is the speed recorded on the previous airborne tick. On the landing tick, the
        // current motion no longer reflects the impact speed. Only a flight that has been airborne
        // can land, so a launch from the ground is not stopped before it lifts off.
        double lastSpeed = LAST_AIR_SPEED.getOrDefault(id, 0.0);
        if (player.onGround() && LAST_AIR_SPEED.containsKey(id)) {
            if (modeFor(player) == PoweredFlightMode.NORMAL && lastSpeed >= LANDING_SHOCKWAVE_SPEED) landingShockwave(serverPlayer, lastSpeed);
            stop(player);
            GROUNDED_UNTIL.put(id, gameTime + 20L);
            return;
        }

        // Vanilla creative-style flight is turned off before the velocity is set each tick, so
        // only this handler moves the player.
        suppressVanillaFlight(player);
        applyFlight(serverPlayer);
        double speed = player.getDeltaMovement().length();
        // Recorded after applyFlight, so the stored value is the clamped velocity this handler
        // just set.
        if (!player.onGround()) LAST_AIR_SPEED.put(id, speed);
        // Shown once a second as blocks per second; a motion length of 3.0 appears as "60.0".
        if (player.tickCount % 20 == 0) {
            Config.actionBarMessage(player, Component.translatable("message.compound_v.flight.status", modeFor(player).displayName(), String.format("%.1f", speed * 20.0)));
        }
    }

    /**
     * Sets the velocity for the player's mode. Fall-flying is on in NORMAL and off in HOVER. It
     * also breaks blocks in the way and moves the player to end the tick at the snapshot position
     * plus that velocity. It needs the snapshot from the same tick; without one it skips both the
     * rotation restore and the correction.
     */
    private static void applyFlight(ServerPlayer player) {
        PoweredFlightMode mode = modeFor(player);
        if (mode == PoweredFlightMode.NORMAL) {
            if (!player.isFallFlying()) player.startFallFlying();
        } else if (player.isFallFlying()) {
            player.stopFallFlying();
        }
        player.setNoGravity(true);
        player.resetFallDistance();
        player.hasImpulse = true;
        Vec3 look = player.getLookAngle().normalize();
        // The switch covers NORMAL and HOVER; NORMAL follows the look at full speed, HOVER eases
        // toward a slow drift.
        Vec3 velocity = switch (mode) {
            case NORMAL -> look.scale(flightSpeed(player));
            case HOVER -> hoverVelocity(player, look);
        };
        double speed = velocity.length();
        // Boost speed alone crosses this line: at 4.0 times the lowest jitter of 0.91 it is 3.64,
        // while the base 3 tops out at 3.27.
        if (speed >= SONIC_SPEED && !BROKEN_SOUND_BARRIER.contains(player.getUUID())) {
            BROKEN_SOUND_BARRIER.add(player.getUUID());
            sonicBoom(player);
        }
        // A velocity of length 6, such as a strong overcharge gives, is rescaled to length 5 in
        // the same direction.
        if (speed > SONIC_LIMIT) velocity = velocity.normalize().scale(SONIC_LIMIT);
        player.setDeltaMovement(velocity);
        // Blocks in the path are broken before the correcting move, so leaves, glass and boosted
        // targets are gone by the time the player is moved through them.
        handleFlightBlockCollision(player, velocity);
        
        // Restore pitch from the pre-tick snapshot
        TickSnapshot snap = SNAPSHOTS.remove(player.getUUID());
        // Only the pitch and its previous value are written back; the yaw, body and head values in
        // the snapshot are not used here.
        if (snap != null) {
            player.xRotO = snap.xRotO;
            player.setXRot(snap.xRot);
        }
        
        if (snap != null) {
            // Move the player so this tick ends at the snapshot position plus the flight velocity
            Vec3 intendedPos = snap.position.add(velocity);
            Vec3 actualPos = player.position();
            Vec3 correction = intendedPos.subtract(actualPos);
            
            // A gap smaller than 0.001 blocks (squared length 1e-6) is ignored, so a player
            // already in place is not moved again.
            if (correction.lengthSqr() > 1e-6) {
                 player.move(MoverType.SELF, correction);
            }
        }
        
        // Set again after the move, since the move could otherwise leave fall damage building up
        // while flying.
        player.fallDistance = 0.0F;
        flightTrail(player, velocity, mode);
    }

    /**
     * Blends 10 percent of the current motion with 90 percent of a target of 0.5 blocks per tick
     * along the look, or zero while crouching. The result is capped at 0.5.
     */
    private static Vec3 hoverVelocity(Player player, Vec3 look) {
        Vec3 target = look.scale(HOVER_SPEED);
        if (player.isCrouching()) target = Vec3.ZERO;
        Vec3 current = player.getDeltaMovement();
        // Going from a forward motion of 2.0 gives 0.2 + 0.45 = 0.65, which is capped to 0.5;
        // crouching from 0.5 gives 0.05, then 0.005, bringing the player to a stop.
        Vec3 velocity = current.scale(0.10).add(target.scale(0.90));
        if (velocity.length() > HOVER_SPEED) velocity = velocity.normalize().scale(HOVER_SPEED);
        return velocity;
    }

    /**
     * Multiplies the base speed, 4.0 during a boost and otherwise 3, by a slow wobble and by the
     * overcharge strength when the player has one.
     */
    private static double flightSpeed(Player player) {
        long gameTime = player.level().getGameTime();
        double base = BOOST_UNTIL.getOrDefault(player.getUUID(), 0L) > gameTime
                ? BOOST_SPEED : BASE_NORMAL_SPEED;
        double t = player.tickCount * 0.15;
        // The two sine terms keep the multiplier between 0.91 and 1.09, so the base 3 varies
        // between about 2.73 and 3.27.
        double jitter = 1.0 + Math.sin(t) * 0.05 + Math.sin(t * 1.3) * 0.04;
        double overcharge = V1OverchargeData.hasOvercharge(player)
                ? V1OverchargeData.getStrength(player) : 1.0;
        return base * jitter * overcharge;
    }

    /**
     * Gives an initial motion of 2 blocks per tick along the look, turns on fall-flying, turns off
     * gravity and plays the takeoff effects.
     */
    private static void launch(ServerPlayer player) {
        Vec3 look = player.getLookAngle().normalize();
        player.setDeltaMovement(look.scale(2.0));
        if (!player.isFallFlying()) player.startFallFlying();
        player.setNoGravity(true);
        player.resetFallDistance();
        player.hasImpulse = true;
        takeoffEffects(player);
    }

    private static PoweredFlightMode modeFor(Player player) { return FLIGHT_MODES.getOrDefault(player.getUUID(), PoweredFlightMode.NORMAL); }

    /**
     * Spectators and creative players are always refused, even when they have one of the flight
     * effects.
     */
    private static boolean canUsePoweredFlight(ServerPlayer player) {
        return !player.isSpectator() && !player.isCreative() && hasFlightPower(player);
    }

    /**
     * Turns off both the flying and may-fly abilities and, for a server player, sends the change
     * so the client cannot fly on its own.
     */
    private void suppressVanillaFlight(Player player) {
        if (player.isSpectator()) return;
        if (player.getAbilities().flying || player.getAbilities().mayfly) {
            player.getAbilities().flying = false;
            player.getAbilities().mayfly = false;
            if (player instanceof ServerPlayer sp) sp.onUpdateAbilities();
        }
    }

    /**
     * Stormfront swaps the higher-pitched sounds and smoke and flame for sparks and witch
     * particles.
     */
    private static void takeoffEffects(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        Vec3 pos = player.position();
        boolean stormfront = player.hasEffect(EffectReg.STORMFRONT);
        level.playSound(null, player.blockPosition(), SoundEvents.ENDER_DRAGON_FLAP, SoundSource.PLAYERS, 0.8F, stormfront ? 1.6F : 1.35F);
        level.playSound(null, player.blockPosition(), SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.PLAYERS, 0.55F, stormfront ? 1.2F : 0.85F);
        if (stormfront) {
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, pos.x, pos.y + 0.25, pos.z, 30, 0.50, 0.30, 0.50, 0.15);
            level.sendParticles(ParticleTypes.WITCH, pos.x, pos.y + 0.35, pos.z, 20, 0.30, 0.30, 0.30, 0.10);
        } else {
            level.sendParticles(ParticleTypes.SMOKE, pos.x, pos.y + 0.25, pos.z, 26, 0.45, 0.12, 0.45, 0.04);
            level.sendParticles(ParticleTypes.FLAME, pos.x, pos.y + 0.35, pos.z, 18, 0.25, 0.25, 0.25, 0.08);
        }
    }

    /**
     * Particles start 0.7 blocks up and 0.75 blocks behind the look direction, so the burst trails
     * the player.
     */
    private static void boostEffects(ServerPlayer player, Vec3 look) {
        ServerLevel level = player.serverLevel();
        Vec3 pos = player.position().add(0, 0.7, 0);
        Vec3 back = look.scale(-0.75);
        boolean stormfront = player.hasEffect(EffectReg.STORMFRONT);
        level.playSound(null, player.blockPosition(), SoundEvents.FIREWORK_ROCKET_LAUNCH, SoundSource.PLAYERS, 0.95F, stormfront ? 1.8F : 1.45F);
        level.playSound(null, player.blockPosition(), SoundEvents.TNT_PRIMED, SoundSource.PLAYERS, 0.6F, stormfront ? 2.0F : 1.7F);
        level.sendParticles(trailParticle(player), pos.x + back.x, pos.y + back.y, pos.z + back.z, 34, 0.38, 0.25, 0.38, 0.14);
        if (stormfront) {
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, pos.x + back.x, pos.y + back.y, pos.z + back.z, 45, 0.65, 0.25, 0.65, 0.25);
            level.sendParticles(ParticleTypes.WITCH, pos.x, pos.y, pos.z, 30, 0.45, 0.35, 0.45, 0.20);
        } else {
            level.sendParticles(ParticleTypes.SMOKE, pos.x + back.x, pos.y + back.y, pos.z + back.z, 40, 0.65, 0.25, 0.65, 0.20);
            level.sendParticles(ParticleTypes.FLAME, pos.x, pos.y, pos.z, 28, 0.45, 0.35, 0.45, 0.16);
        }
    }

    /**
     * Emits trail particles on even ticks only, and not at speeds below 0.04; NORMAL uses six
     * wider particles and HOVER uses two narrower ones.
     */
    private static void flightTrail(ServerPlayer player, Vec3 velocity, PoweredFlightMode mode) {
        if (player.tickCount % 2 != 0 || velocity.length() < 0.04) return;
        ServerLevel level = player.serverLevel();
        Vec3 dir = velocity.normalize();
        Vec3 base = player.position().add(0, 0.7, 0).subtract(dir.scale(0.65));
        int count = mode == PoweredFlightMode.NORMAL ? 6 : 2;
        double spread = mode == PoweredFlightMode.NORMAL ? 0.20 : 0.12;
        level.sendParticles(trailParticle(player), base.x, base.y, base.z, count, spread, spread, spread, 0.02);
        // Extra sparks or flames appear above three quarters of SONIC_SPEED, 2.625 blocks per
        // tick, which normal cruising reaches.
        if (velocity.length() > SONIC_SPEED * 0.75) {
            boolean stormfront = player.hasEffect(EffectReg.STORMFRONT);
            level.sendParticles(stormfront ? ParticleTypes.ELECTRIC_SPARK : ParticleTypes.FLAME, base.x, base.y, base.z, 3, 0.18, 0.18, 0.18, 0.08);
        }
    }

    /**
     * Checked in order, so stormfront wins over star power, star power over advanced laser eyes,
     * and cyan is used when none apply.
     */
    private static DustParticleOptions trailParticle(ServerPlayer player) {
        if (player.hasEffect(EffectReg.STORMFRONT)) return STORMFRONT_TRAIL;
        if (player.hasEffect(EffectReg.STAR_POWER)) return GOLD_TRAIL;
        if (player.hasEffect(EffectReg.LASER_EYES_ADVANCED)) return RED_TRAIL;
        return CYAN_TRAIL;
    }

    /**
     * Centered 0.8 blocks behind the direction of motion; besides sound and particles it shoves
     * nearby creatures without damage.
     */
    private static void sonicBoom(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        Vec3 pos = player.position().add(player.getDeltaMovement().normalize().scale(-0.8));
        boolean stormfront = player.hasEffect(EffectReg.STORMFRONT);
        level.playSound(null, player.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 1.3F, stormfront ? 2.0F : 1.65F);
        level.playSound(null, player.blockPosition(), SoundEvents.ANVIL_LAND, SoundSource.PLAYERS, 0.75F, stormfront ? 2.2F : 1.85F);
        level.sendParticles(ParticleTypes.EXPLOSION, pos.x, pos.y + 0.6, pos.z, 1, 0, 0, 0, 0);
        if (stormfront) {
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK, pos.x, pos.y + 0.6, pos.z, 80, 1.2, 0.35, 1.2, 0.25);
            level.sendParticles(ParticleTypes.WITCH, pos.x, pos.y + 0.6, pos.z, 50, 0.70, 0.25, 0.70, 0.25);
        } else {
            level.sendParticles(ParticleTypes.SMOKE, pos.x, pos.y + 0.6, pos.z, 70, 1.2, 0.35, 1.2, 0.18);
            level.sendParticles(ParticleTypes.FLAME, pos.x, pos.y + 0.6, pos.z, 45, 0.7, 0.25, 0.7, 0.18);
        }
        level.sendParticles(trailParticle(player), pos.x, pos.y + 0.6, pos.z, 95, 1.6, 0.45, 1.6, 0.20);
        // The sonic boom pushes within 5.5 blocks at strength 1.05 and passes zero damage, so the
        // hurt call in pushNearby is skipped.
        pushNearby(player, pos, 5.5, 1.05, 0.0F);
        Config.actionBarMessage(player, Component.translatable("message.compound_v.flight.sonic_boom"));
    }

    /**
     * Pushes each living entity in a box around the center away from it, skipping the player and
     * entities allied to them, and hurts them when damage is above zero.
     */
    private static void pushNearby(ServerPlayer player, Vec3 center, double radius, double strength, float damage) {
        if (radius <= 0 || strength <= 0) return;
        ServerLevel level = player.serverLevel();
        AABB area = new AABB(center, center).inflate(radius);
        for (Entity entity : level.getEntities(player, area)) {
            if (!(entity instanceof LivingEntity living) || living.isAlliedTo(player)) continue;
            Vec3 push = living.position().subtract(center);
            // Distance has a floor of 0.45, so an entity standing on the center does not cause a
            // division by zero.
            double distance = Math.max(0.45, push.length());
            // At radius 5.5 and strength 1.05, an entity 2.75 blocks away gets 0.5 times 1.05 =
            // 0.525 sideways and 0.225 upward. Box corners beyond the radius fall to the 0.12
            // floor.
            double scaled = Math.max(0.12, (1.0 - distance / Math.max(0.5, radius)) * strength);
            living.push((push.x / distance) * scaled, 0.12 + scaled * 0.20, (push.z / distance) * scaled);
            if (damage > 0.0F) living.hurt(player.damageSources().playerAttack(player), damage);
            living.hasImpulse = true;
        }
    }

    /**
     * Knocks back every living entity within 5 blocks sideways and 1.5 vertically around the
     * player's box. Force grows with the landing speed, capped at 2.
     */
    private static void landingShockwave(ServerPlayer player, double speed) {
        ServerLevel level = player.serverLevel();
        double radius = LANDING_SHOCKWAVE_RADIUS;
        Vec3 center = player.position();
        level.playSound(null, player.blockPosition(), SoundEvents.WIND_CHARGE_THROW, SoundSource.PLAYERS, 1.2F, 0.8F);
        level.playSound(null, player.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.PLAYERS, 0.6F, 0.6F);
        // 36 cloud particles at 10-degree steps form a ring of radius 2.5, half the shockwave
        // radius.
        for (int i = 0; i < 36; i++) {
            double angle = Math.toRadians(i * 10);
            double rx = center.x + Math.cos(angle) * radius * 0.5;
            double rz = center.z + Math.sin(angle) * radius * 0.5;
            level.sendParticles(ParticleTypes.CLOUD, rx, center.y + 0.1, rz, 1, 0, 0.1, 0, 0.05);
        }
        level.sendParticles(ParticleTypes.GUST, center.x, center.y + 0.3, center.z, 15, radius * 0.3, 0.15, radius * 0.3, 0.1);
        level.sendParticles(ParticleTypes.SMOKE, center.x, center.y + 0.15, center.z, 60, radius * 0.35, 0.08, radius * 0.35, 0.22);
        level.sendParticles(ParticleTypes.CLOUD, center.x, center.y + 0.2, center.z, 40, 1.0, 0.3, 1.0, 0.15);
        AABB area = player.getBoundingBox().inflate(radius, 1.5, radius);
        for (Entity entity : level.getEntities(player, area)) {
            if (!(entity instanceof LivingEntity living)) continue;
            Vec3 push = living.position().subtract(center);
            double distance = Math.max(0.5, push.length());
            // Landing at 1.8, an entity 2.5 blocks away gets 0.5 times 1.8 = 0.9 sideways and 0.35
            // + 0.18 = 0.53 upward; entities near the edge get at least 0.15.
            double s = Math.max(0.15, (1.0 - distance / Math.max(0.5, radius)) * Math.min(2.0, speed));
            living.push((push.x / distance) * s, 0.35 + s * 0.20, (push.z / distance) * s);
            living.hasImpulse = true;
        }
    }

    /**
     * Scans every block the player's box will sweep through this tick, in the main level and in
     * any sub-level reached through SableCompat. Leaves and glass always break. During a boost,
     * planks, logs and full building blocks break too. Speeds below 0.15 skip the scan.
     */
    private static void handleFlightBlockCollision(ServerPlayer player, Vec3 velocity) {
        ServerLevel level = player.serverLevel();
        double speed = velocity.length();
        if (speed < 0.15) return;
        boolean boosted = BOOST_UNTIL.getOrDefault(player.getUUID(), 0L) > level.getGameTime();
        AABB bb = player.getBoundingBox();
        // The box is stretched 5 percent past the velocity and padded 0.05 on all sides, then
        // floored to whole block coordinates that betweenClosed includes at both ends.
        Vec3 move = velocity.scale(1.05);
        AABB expanded = bb.expandTowards(move).inflate(0.05);
        int minX = (int) Math.floor(expanded.minX);
        int minY = (int) Math.floor(expanded.minY);
        int minZ = (int) Math.floor(expanded.minZ);
        int maxX = (int) Math.floor(expanded.maxX);
        int maxY = (int) Math.floor(expanded.maxY);
        int maxZ = (int) Math.floor(expanded.maxZ);
        boolean dealtDamage = false;

        for (BlockPos pos : BlockPos.betweenClosed(minX, minY, minZ, maxX, maxY, maxZ)) {
            Level effectiveLevel = SableCompat.getEffectiveLevel(level, pos);
            BlockState state = effectiveLevel.getBlockState(pos);
            if (state.isAir()) continue;
            boolean isLeaves = state.is(BlockTags.LEAVES);
            boolean isGlass = isGlassBlock(state);
            boolean isPlank = state.is(BlockTags.PLANKS);
            boolean isLog = state.is(BlockTags.LOGS);
            float hardness = state.getDestroySpeed(effectiveLevel, pos);
            // Building blocks are full collision cubes with a hardness of at least 1 and below 50.
            // That leaves out unbreakable blocks, which report -1, and the leaf, glass, plank and
            // log cases.
            boolean isBuilding = state.isCollisionShapeFullBlock(effectiveLevel, pos)
                    && hardness >= 1.0F && hardness < 50.0F
                    && !isLeaves && !isGlass && !isPlank && !isLog;

            // Leaves and glass always break
            if (isLeaves || isGlass) {
                SableCompat.destroyBlock(level, pos, false);
                continue;
            }

            // During boost, planks, logs and full building blocks also break
            if (boosted) {
                if (isPlank || isLog || isBuilding) {
                    SableCompat.destroyBlock(level, pos, false);
                    // However many blocks a boost smashes in one tick, the player takes only one
                    // point of wall damage for that tick.
                    if (!dealtDamage) {
                        player.hurt(level.damageSources().flyIntoWall(), 1.0F);
                        dealtDamage = true;
                    }
                }
            }
        }

        // Also check for collision and destroy blocks within Sable sub-level projections
        SableCompat.forEachBlockInPlayerSubLevel(level, player, expanded, (subLevelLevel, pos) -> {
            BlockState state = subLevelLevel.getBlockState(pos);
            if (state.isAir()) return;
            
            boolean isLeaves = state.is(BlockTags.LEAVES);
            boolean isGlass = isGlassBlock(state);
            boolean isPlank = state.is(BlockTags.PLANKS);
            boolean isLog = state.is(BlockTags.LOGS);
            float hardness = state.getDestroySpeed(subLevelLevel, pos);
            boolean isBuilding = state.isCollisionShapeFullBlock(subLevelLevel, pos)
                    && hardness >= 1.0F && hardness < 50.0F
                    && !isLeaves && !isGlass && !isPlank && !isLog;

            if (isLeaves || isGlass) {
                SableCompat.destroyBlock(subLevelLevel, pos, false);
                return;
            }

            // Blocks in the sub-level break under the same rules as the main pass, but this pass
            // does not hurt the player.
            if (boosted && (isPlank || isLog || isBuilding)) {
                SableCompat.destroyBlock(subLevelLevel, pos, false);
            }
        });
    }

    /**
     * Counts blocks in the impermeable tag as glass, plus plain and stained glass panes.
     */
    private static boolean isGlassBlock(BlockState state) {
        var block = state.getBlock();
        if (state.is(BlockTags.IMPERMEABLE)) return true;
        return block == Blocks.GLASS_PANE || block instanceof net.minecraft.world.level.block.StainedGlassPaneBlock;
    }

}
