/*
 * Runs the server side of a blood-control power granted by the BLOOD_CONTROL effect, whose
 * amplifier scales damage, durations and speeds. Any damage whose source entity is a living holder
 * grips the victim. For players, setHolding(true) grips the entity in their sight and tethers it,
 * pulling it in front of them each tick, and setHolding(false) either flings the target or, if it
 * is weak enough, ruptures it. Holding with no tether instead charges, then fires blood bolts at a
 * fixed interval, which the server tick advances until they hit or expire. All state sits in
 * static maps keyed by UUID, and grips and ruptures share one cooldown per actor.
 */
package talrovik.compound_v.effect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.joml.Vector3f;

import talrovik.compound_v.Config;
import talrovik.compound_v.registry.ItemReg;

/**
 * The event handlers are instance methods, but every field is static, so all registered instances
 * read and write the same state.
 */
public class BloodControlHandler {
    /**
     * Amplifier that V1 raises Blood Control to; hasV1BloodControl treats any amplifier at or
     * above it as upgraded.
     */
    private static final int V1_AMPLIFIER = 2;
    /**
     * Length in blocks of the look ray used to pick a tether target.
     */
    private static final double RANGE = 18.0;
    /**
     * At 0.40, a target with 20 max health can be ruptured once its health is 8 or less.
     */
    private static final double FINISHER_HEALTH_FRACTION = 0.40;
    /**
     * Ticks a hold must last before the first bolt; at 20 ticks per second that is half a second.
     */
    private static final int BOLT_CHARGE_TICKS = 10;
    /**
     * Ticks between bolts while the hold continues.
     */
    private static final int BOLT_INTERVAL_TICKS = 7;
    /**
     * A bolt makes 34 moves before it is dropped, so at amplifier 0 (1.05 blocks per tick) it
     * reaches about 35.7 blocks.
     */
    private static final int BOLT_LIFETIME_TICKS = 34;
    /**
     * Red dust with components 0.86, 0.00, 0.03 and size 1.10, used by every particle line and
     * burst below.
     */
    private static final DustParticleOptions BLOOD_THREAD = new DustParticleOptions(new Vector3f(0.86f, 0.00f, 0.03f), 1.10f);
    /**
     * Game time until which an actor may not grip or rupture; keyed by any living actor, including
     * mobs that hit while holding the effect.
     */
    private static final Map<UUID, Long> COOLDOWN_UNTIL = new ConcurrentHashMap<>();
    /**
     * Player UUID to the entity id of the target being tethered; the id is looked up in the
     * player's own level.
     */
    private static final Map<UUID, Integer> TETHER_TARGETS = new ConcurrentHashMap<>();
    /**
     * Game time a hold began; an entry means the player counts as holding, which drives bolt
     * casting when no tether exists.
     */
    private static final Map<UUID, Long> HOLD_STARTED_AT = new ConcurrentHashMap<>();
    /**
     * Game time of the player's next bolt; when absent, the first bolt waits for the full charge.
     */
    private static final Map<UUID, Long> NEXT_BOLT_AT = new ConcurrentHashMap<>();
    private static final List<BloodBolt> BLOOD_BOLTS = new ArrayList<>();

    /**
     * Passive grip: only server-side damage from a living attacker that has Blood Control and is
     * not allied with the victim qualifies.
     */
    @SubscribeEvent
    public void onLivingHurt(LivingIncomingDamageEvent event) {
        LivingEntity target = event.getEntity();
        Entity attacker = event.getSource().getEntity();
        if (!(attacker instanceof LivingEntity living) || living.level().isClientSide || target.isAlliedTo(living)) return;

        MobEffectInstance instance = living.getEffect(ModEffects.BLOOD_CONTROL);
        // A victim that is already gripped is skipped, so repeated hits do not stack grips.
        if (instance == null || target.hasEffect(ModEffects.BLOOD_GRIPPED)) return;

        // passiveHit is true, so a hit made during cooldown fails without a recharge message. The
        // grip's own magic damage carries no attacking entity, so it does not come back through
        // this handler.
        applyGrip(living, target, instance.getAmplifier(), true);
    }

    /**
     * Finishing a V1 item raises an existing Blood Control below amplifier 2 to exactly 2; without
     * the effect, nothing happens.
     */
    @SubscribeEvent
    public void onV1UseFinish(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity().level().isClientSide || !event.getItem().is(ItemReg.V1.get())) return;

        MobEffectInstance current = event.getEntity().getEffect(ModEffects.BLOOD_CONTROL);
        if (current == null || current.getAmplifier() >= V1_AMPLIFIER) return;

        // An infinite effect stays infinite; otherwise the duration is at least 72000 ticks, so
        // 600 ticks left becomes 72000 while 90000 stays 90000.
        int duration = current.getDuration() < 0 ? MobEffectInstance.INFINITE_DURATION : Math.max(current.getDuration(), 72000);
        MobEffectInstance upgraded = new MobEffectInstance(ModEffects.BLOOD_CONTROL, duration, V1_AMPLIFIER, false, true);
        event.getEntity().addEffect(upgraded);
        if (event.getEntity() instanceof ServerPlayer player) {
            Config.actionBarMessage(player, Component.literal("V1 amplified Blood Control."));
        }
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        // Holds and tethers of players who left are dropped, so a rejoin starts with neither.
        HOLD_STARTED_AT.keySet().removeIf(id -> event.getServer().getPlayerList().getPlayer(id) == null);
        TETHER_TARGETS.keySet().removeIf(id -> event.getServer().getPlayerList().getPlayer(id) == null);
        // tickTether runs before tickBoltCasting, so a tether that breaks this tick lets the
        // still-held hold start its bolt charge on the same tick.
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            tickTether(player);
            tickBoltCasting(player);
        }
        // Bolts advance once per server tick, after every player has been handled.
        tickBolts();
    }

    /**
     * true starts a hold and false ends it; the tether and bolt logic key off the state this sets.
     */
    public static void setHolding(ServerPlayer player, boolean holding) {
        if (holding) {
            beginTether(player);
        } else {
            releaseTether(player);
        }
    }

    public static boolean hasV1BloodControl(ServerPlayer player) {
        MobEffectInstance instance = player.getEffect(ModEffects.BLOOD_CONTROL);
        return instance != null && instance.getAmplifier() >= V1_AMPLIFIER;
    }

    /**
     * Records the hold start even when no target is found or the grip fails, so holding at empty
     * air becomes a bolt charge.
     */
    private static void beginTether(ServerPlayer player) {
        MobEffectInstance instance = player.getEffect(ModEffects.BLOOD_CONTROL);
        if (instance == null) return;

        HOLD_STARTED_AT.put(player.getUUID(), player.serverLevel().getGameTime());
        // Clears any leftover bolt schedule so the new hold waits the full charge before its first
        // bolt.
        NEXT_BOLT_AT.remove(player.getUUID());

        LivingEntity target = findLookTarget(player);
        if (target == null) return;

        int amplifier = instance.getAmplifier();
        // A target that is already gripped and low enough is ruptured at once instead of being
        // tethered.
        if (canFinish(target, amplifier)) {
            finish(player, target, amplifier);
            return;
        }

        // The tether is stored only when the grip succeeds; on cooldown or against someone else's
        // grip, the hold falls back to bolts.
        if (applyGrip(player, target, amplifier, false)) {
            TETHER_TARGETS.put(player.getUUID(), target.getId());
        }
    }

    /**
     * Releasing always ends the hold and bolt schedule; the fling or rupture happens only if a
     * living tethered target still exists and the player keeps the effect.
     */
    private static void releaseTether(ServerPlayer player) {
        HOLD_STARTED_AT.remove(player.getUUID());
        NEXT_BOLT_AT.remove(player.getUUID());
        Integer targetId = TETHER_TARGETS.remove(player.getUUID());
        if (targetId == null) return;

        MobEffectInstance instance = player.getEffect(ModEffects.BLOOD_CONTROL);
        if (instance == null) return;

        Entity entity = player.serverLevel().getEntity(targetId);
        if (!(entity instanceof LivingEntity target) || !target.isAlive()) return;

        int amplifier = instance.getAmplifier();
        // A tethered target stays gripped every tick, so this turns on the health fraction and on
        // amplifier being above 0.
        if (canFinish(target, amplifier)) {
            TETHER_TARGETS.put(player.getUUID(), targetId); // finish() sees the held target and ends the tether
            finish(player, target, amplifier);
        } else {
            fling(player, target, amplifier);
        }
    }

    /**
     * Each tick, a live tether refreshes the target's grip and blindness and pulls it toward a
     * point ahead of the player.
     */
    private static void tickTether(ServerPlayer player) {
        Integer targetId = TETHER_TARGETS.get(player.getUUID());
        if (targetId == null) return;

        MobEffectInstance instance = player.getEffect(ModEffects.BLOOD_CONTROL);
        Entity entity = player.serverLevel().getEntity(targetId);
        // The tether breaks beyond 22 blocks
        if (instance == null || !(entity instanceof LivingEntity target) || !target.isAlive() || target.distanceToSqr(player) > 484.0) {
            TETHER_TARGETS.remove(player.getUUID());
            // putIfAbsent keeps an earlier start, so a player still holding when the tether breaks
            // may fire a bolt on the next tick if the charge time has already passed.
            HOLD_STARTED_AT.putIfAbsent(player.getUUID(), player.serverLevel().getGameTime());
            return;
        }

        int amplifier = instance.getAmplifier();
        target.addEffect(new MobEffectInstance(ModEffects.BLOOD_GRIPPED, 20, amplifier, false, true));
        // Blindness amplifier is 2 plus amplifier, capped at 4: amplifier 0 gives 2 and amplifier
        // 2 gives 4.
        target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 20, Math.min(4, 2 + amplifier), false, true));

        // The anchor sits 3.2 + 0.45 × amplifier blocks along the look from the player's feet, for
        // example 4.1 blocks at amplifier 2.
        Vec3 anchor = player.position().add(player.getLookAngle().scale(3.2 + amplifier * 0.45));
        Vec3 targetCenter = target.position().add(0.0, target.getBbHeight() * 0.55, 0.0);
        Vec3 pull = anchor.subtract(targetCenter);
        // Within 0.18 blocks of the anchor, no pull is applied, which keeps the target from
        // jittering around the point.
        if (pull.length() > 0.18) {
            // Speed is distance squared times 0.16, capped at 0.45 + 0.08 × amplifier; at
            // amplifier 2, a gap of 1 block gives 0.16 and a gap of 2 blocks gives 0.64, which is
            // capped to 0.61.
            Vec3 velocity = pull.normalize().scale(Math.min(0.45 + amplifier * 0.08, pull.lengthSqr() * 0.16));
            // The old velocity is damped to 35% before the pull is added, so the target settles
            // instead of overshooting.
            target.setDeltaMovement(target.getDeltaMovement().scale(0.35).add(velocity));
            target.hasImpulse = true;
        }

        if (player.serverLevel().getGameTime() % 2L == 0L) {
            tetherVisuals(player.serverLevel(), player, target, amplifier);
        }
    }

    /**
     * Fires bolts only during a hold with no tether; losing the effect clears the hold.
     */
    private static void tickBoltCasting(ServerPlayer player) {
        UUID id = player.getUUID();
        Long started = HOLD_STARTED_AT.get(id);
        if (started == null || TETHER_TARGETS.containsKey(id)) return;

        MobEffectInstance instance = player.getEffect(ModEffects.BLOOD_CONTROL);
        if (instance == null) {
            HOLD_STARTED_AT.remove(id);
            NEXT_BOLT_AT.remove(id);
            return;
        }

        long gameTime = player.serverLevel().getGameTime();
        if (gameTime - started < BOLT_CHARGE_TICKS) {
            chargeVisuals(player.serverLevel(), player, instance.getAmplifier());
            return;
        }

        // With the hold started at 100, bolts fire at 110, 117 and 124; a late first check fires
        // at once and schedules the next bolt 7 ticks later.
        long next = NEXT_BOLT_AT.getOrDefault(id, started + BOLT_CHARGE_TICKS);
        if (gameTime < next) return;

        spawnBloodBolt(player, instance.getAmplifier());
        NEXT_BOLT_AT.put(id, gameTime + BOLT_INTERVAL_TICKS);
    }

    /**
     * Returns whether the grip landed; on success it sets the cooldown before dealing damage and
     * applying effects.
     */
    private static boolean applyGrip(LivingEntity actor, LivingEntity target, int amplifier, boolean passiveHit) {
        if (target.hasEffect(ModEffects.BLOOD_GRIPPED)) {
            // An already-gripped target can be re-gripped only by the player currently tethering
            // it.
            if (!(actor instanceof ServerPlayer player) || !Objects.equals(TETHER_TARGETS.get(player.getUUID()), target.getId())) {
                return false;
            }
        }

        long gameTime = actor.level().getGameTime();
        UUID actorId = actor.getUUID();
        long cooldownUntil = COOLDOWN_UNTIL.getOrDefault(actorId, 0L);
        if (cooldownUntil > gameTime) {
            if (!passiveHit && actor instanceof ServerPlayer player) {
                // Rounds the remaining ticks up to whole seconds: 21 ticks shows 2s and 1 tick
                // shows 1s.
                long seconds = Math.max(1L, (cooldownUntil - gameTime + 19L) / 20L);
                Config.actionBarMessage(player, Component.literal("Blood Control recharge: " + seconds + "s"));
            }
            return false;
        }

        // Grip lasts 70 ticks at amplifier 0 and 110 at amplifier 2.
        int duration = 70 + amplifier * 20;
        // Cooldown is 85 ticks at amplifier 0 and 55 at amplifier 2, and it never drops below 35.
        int cooldown = Math.max(35, 85 - amplifier * 15);
        COOLDOWN_UNTIL.put(actorId, gameTime + cooldown);

        // Grip damage is 3 + 1.5 × amplifier, which is 6 at amplifier 2.
        target.hurt(actor.damageSources().magic(), 3.0f + amplifier * 1.5f);
        target.addEffect(new MobEffectInstance(ModEffects.BLOOD_GRIPPED, duration, amplifier, false, true));
        target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, duration, Math.min(4, 2 + amplifier), false, true));
        if (actor.level() instanceof ServerLevel level) {
            gripVisuals(level, actor, target, amplifier);
        }
        if (actor instanceof ServerPlayer player) {
            Config.actionBarMessage(player, Component.literal("Blood Control seized " + target.getName().getString() + "."));
        }
        return true;
    }

    /**
     * Returns the nearest living, non-allied, visible entity along an 18-block ray from the eyes,
     * or null if there is none.
     */
    private static LivingEntity findLookTarget(ServerPlayer player) {
        Vec3 eye = player.position().add(0.0, player.getEyeHeight(), 0.0);
        Vec3 end = eye.add(player.getLookAngle().scale(RANGE));
        // The search box is the player's box swept along the look and grown by 1.40; each
        // candidate's box is grown by 0.35, so near misses still count.
        EntityHitResult hit = ProjectileUtil.getEntityHitResult(player.level(), player, eye, end,
                player.getBoundingBox().expandTowards(player.getLookAngle().scale(RANGE)).inflate(1.40),
                entity -> entity instanceof LivingEntity candidate && !candidate.isAlliedTo(player) && candidate.isAlive() && player.hasLineOfSight(candidate),
                0.35f);
        return hit != null && hit.getEntity() instanceof LivingEntity living ? living : null;
    }

    private static boolean canFinish(LivingEntity target, int amplifier) {
        return amplifier > 0
                && target.hasEffect(ModEffects.BLOOD_GRIPPED)
                && target.getHealth() <= target.getMaxHealth() * FINISHER_HEALTH_FRACTION;
    }

    private static void finish(ServerPlayer player, LivingEntity target, int amplifier) {
        long gameTime = player.level().getGameTime();
        UUID actorId = player.getUUID();
        // held is true when this rupture ends the player's own tether; the tether is cleared
        // either way, even if the recharge check then stops the rupture.
        boolean held = Objects.equals(TETHER_TARGETS.get(actorId), target.getId());
        TETHER_TARGETS.remove(actorId);
        long cooldownUntil = COOLDOWN_UNTIL.getOrDefault(actorId, 0L);
        // A held target is ruptured even during cooldown; a fresh look target is not.
        if (cooldownUntil > gameTime && !held) {
            long seconds = Math.max(1L, (cooldownUntil - gameTime + 19L) / 20L);
            Config.actionBarMessage(player, Component.literal("Blood Control recharge: " + seconds + "s"));
            return;
        }

        // Rupture cooldown is 120 − 20 × amplifier ticks, which is 80 at amplifier 2.
        COOLDOWN_UNTIL.put(actorId, gameTime + 120L - amplifier * 20L);
        target.removeEffect(ModEffects.BLOOD_GRIPPED);
        target.removeEffect(MobEffects.BLINDNESS);
        // Grip and blindness are removed first, then 10 + 4 × amplifier damage is dealt, which is
        // 18 at amplifier 2.
        target.hurt(player.damageSources().magic(), 10.0f + amplifier * 4.0f);
        if (player.level() instanceof ServerLevel level) {
            finisherVisuals(level, player, target, amplifier);
        }
        Config.actionBarMessage(player, Component.literal("Blood Control ruptured " + target.getName().getString() + "."));
    }

    /**
     * Replaces the target's velocity rather than adding to it, then damages it and frees it from
     * the grip.
     */
    private static void fling(ServerPlayer player, LivingEntity target, int amplifier) {
        Vec3 direction = player.getLookAngle().normalize();
        // At amplifier 2, the launch is 2.45 along the look plus 0.34 upward.
        double strength = 1.55 + amplifier * 0.45;
        Vec3 velocity = direction.scale(strength).add(0.0, 0.18 + amplifier * 0.08, 0.0);
        target.setDeltaMovement(velocity);
        target.hasImpulse = true;
        target.hurt(player.damageSources().magic(), 5.5f + amplifier * 2.5f);
        target.removeEffect(ModEffects.BLOOD_GRIPPED);
        target.removeEffect(MobEffects.BLINDNESS);
        if (player.level() instanceof ServerLevel level) {
            flingVisuals(level, player, target, amplifier);
        }
        Config.actionBarMessage(player, Component.literal("Blood Control flung " + target.getName().getString() + "."));
    }

    private static void spawnBloodBolt(ServerPlayer player, int amplifier) {
        Vec3 direction = player.getLookAngle().normalize();
        // The bolt starts 0.9 blocks ahead of the eyes along the look.
        Vec3 start = player.position().add(0.0, player.getEyeHeight(), 0.0).add(direction.scale(0.9));
        double speed = 1.05 + amplifier * 0.12;
        // Direction and speed (1.05 + 0.12 × amplifier per tick) are fixed at spawn, so turning
        // afterward does not steer the bolt.
        BLOOD_BOLTS.add(new BloodBolt(player.serverLevel(), player.getUUID(), start, direction.scale(speed), amplifier, BOLT_LIFETIME_TICKS));
        player.serverLevel().playSound(null, player.blockPosition(), SoundEvents.SNOWBALL_THROW, SoundSource.PLAYERS, 0.45f, 0.55f);
        player.serverLevel().sendParticles(BLOOD_THREAD, start.x, start.y, start.z, 10 + amplifier * 3, 0.12, 0.12, 0.12, 0.04);
    }

    private static void tickBolts() {
        // The explicit iterator allows spent bolts to be removed during the loop.
        Iterator<BloodBolt> iterator = BLOOD_BOLTS.iterator();
        while (iterator.hasNext()) {
            BloodBolt bolt = iterator.next();
            if (bolt.tick()) {
                iterator.remove();
            }
        }
    }

    private static void chargeVisuals(ServerLevel level, ServerPlayer player, int amplifier) {
        Vec3 origin = player.position().add(0.0, player.getEyeHeight(), 0.0).add(player.getLookAngle().scale(0.85));
        level.sendParticles(BLOOD_THREAD, origin.x, origin.y, origin.z, 2 + amplifier, 0.08, 0.08, 0.08, 0.0);
    }

    /**
     * Draws a thread from the actor's mid-height to 58% of the target's height; points run from i
     * = 1, so the actor's end is skipped and the target's end is drawn.
     */
    private static void gripVisuals(ServerLevel level, LivingEntity actor, LivingEntity target, int amplifier) {
        Vec3 start = actor.position().add(0.0, actor.getEyeHeight() * 0.50, 0.0);
        Vec3 end = target.position().add(0.0, target.getBbHeight() * 0.58, 0.0);
        Vec3 delta = end.subtract(start);
        int steps = 9 + amplifier * 2;
        for (int i = 1; i <= steps; i++) {
            Vec3 point = start.add(delta.scale((double) i / steps));
            level.sendParticles(BLOOD_THREAD, point.x, point.y, point.z, 2, 0.025, 0.025, 0.025, 0.0);
        }
        level.sendParticles(ParticleTypes.FALLING_LAVA, end.x, end.y, end.z, 18 + amplifier * 4, 0.28, 0.34, 0.28, 0.01);
        level.sendParticles(ParticleTypes.SNOWFLAKE, end.x, end.y + 0.15, end.z, 4, 0.18, 0.20, 0.18, 0.0);
        level.playSound(null, target.blockPosition(), SoundEvents.GENERIC_DRINK, SoundSource.PLAYERS, 0.85f, 0.55f);
        level.playSound(null, target.blockPosition(), SoundEvents.SLIME_ATTACK, SoundSource.PLAYERS, 0.45f, 1.55f);
    }

    private static void tetherVisuals(ServerLevel level, LivingEntity actor, LivingEntity target, int amplifier) {
        Vec3 start = actor.position().add(0.0, actor.getEyeHeight() * 0.50, 0.0);
        Vec3 end = target.position().add(0.0, target.getBbHeight() * 0.58, 0.0);
        Vec3 delta = end.subtract(start);
        // Point count grows with amplifier: 11 at amplifier 0 and 17 at amplifier 2.
        int steps = 11 + amplifier * 3;
        for (int i = 1; i <= steps; i++) {
            Vec3 point = start.add(delta.scale((double) i / steps));
            level.sendParticles(BLOOD_THREAD, point.x, point.y, point.z, 1, 0.018, 0.018, 0.018, 0.0);
        }
        // Lava drips are drawn on every sixth game tick; the threads are drawn on even ones, so
        // every third call drips.
        if (level.getGameTime() % 6 == 0) {
            level.sendParticles(ParticleTypes.FALLING_LAVA, end.x, end.y, end.z, 4 + amplifier, 0.18, 0.24, 0.18, 0.0);
        }
    }

    private static void flingVisuals(ServerLevel level, LivingEntity actor, LivingEntity target, int amplifier) {
        Vec3 pos = target.position().add(0.0, target.getBbHeight() * 0.58, 0.0);
        level.sendParticles(BLOOD_THREAD, pos.x, pos.y, pos.z, 30 + amplifier * 10, 0.32, 0.28, 0.32, 0.07);
        level.sendParticles(ParticleTypes.CRIT, pos.x, pos.y, pos.z, 12 + amplifier * 4, 0.26, 0.20, 0.26, 0.05);
        level.playSound(null, target.blockPosition(), SoundEvents.GENERIC_BIG_FALL, SoundSource.PLAYERS, 0.85f, 0.55f);
        level.playSound(null, target.blockPosition(), SoundEvents.SLIME_SQUISH_SMALL, SoundSource.PLAYERS, 0.45f, 1.75f);
        // Also draws the tether line, so the throw shows the thread it came from.
        tetherVisuals(level, actor, target, amplifier);
    }

    private static void finisherVisuals(ServerLevel level, LivingEntity actor, LivingEntity target, int amplifier) {
        Vec3 pos = target.position().add(0.0, target.getBbHeight() * 0.58, 0.0);
        level.sendParticles(BLOOD_THREAD, pos.x, pos.y, pos.z, 42 + amplifier * 12, 0.42, 0.42, 0.42, 0.04);
        level.sendParticles(ParticleTypes.SNOWFLAKE, pos.x, pos.y + 0.20, pos.z, 10 + amplifier * 2, 0.35, 0.30, 0.35, 0.0);
        level.sendParticles(ParticleTypes.FALLING_LAVA, pos.x, pos.y, pos.z, 28 + amplifier * 8, 0.50, 0.48, 0.50, 0.02);
        level.playSound(null, target.blockPosition(), SoundEvents.WARDEN_DEATH, SoundSource.PLAYERS, 1.0f, 0.60f);
        level.playSound(null, target.blockPosition(), SoundEvents.ANVIL_LAND, SoundSource.PLAYERS, 0.45f, 1.85f);
        // Ends with the grip thread between the actor and the target.
        gripVisuals(level, actor, target, amplifier);
    }

    /**
     * A bolt with no gravity that moves by a constant velocity each tick, tracked outside the
     * entity system and advanced by tickBolts.
     */
    private static final class BloodBolt {
        private final ServerLevel level;
        private final UUID ownerId;
        private final Vec3 velocity;
        private final int amplifier;
        private Vec3 position;
        private int life;

        private BloodBolt(ServerLevel level, UUID ownerId, Vec3 position, Vec3 velocity, int amplifier, int life) {
            this.level = level;
            this.ownerId = ownerId;
            this.position = position;
            this.velocity = velocity;
            this.amplifier = amplifier;
            this.life = life;
        }

        // Returns true once the bolt is spent and should be removed
        private boolean tick() {
            ServerPlayer player = level.getServer().getPlayerList().getPlayer(ownerId);
            // The bolt is spent if its owner is offline or in another dimension; life is checked
            // before it is decremented, so a life of 34 allows 34 moves.
            if (player == null || !player.level().dimension().equals(level.dimension()) || life-- <= 0) {
                return true;
            }

            Vec3 next = position.add(velocity);
            // Sweeps the segment for living, non-allied entities, excluding the owner; each
            // candidate's box is grown by 0.20.
            EntityHitResult entityHit = ProjectileUtil.getEntityHitResult(level, player, position, next,
                    new AABB(position, next).inflate(0.65),
                    entity -> entity instanceof LivingEntity living && !living.isAlliedTo(player) && living.isAlive(),
                    0.20f);
            // Block hits use collision shapes and ignore fluids, so a bolt passes through water.
            HitResult blockHit = level.clip(new ClipContext(position, next, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            // The entity is hit when no block is struck or when the entity is at least as close as
            // the block, so a bolt does not pass through walls.
            if (entityHit != null && (blockHit.getType() == HitResult.Type.MISS || entityHit.getLocation().distanceTo(position) <= blockHit.getLocation().distanceTo(position))) {
                if (entityHit.getEntity() instanceof LivingEntity target) {
                    hitEntity(player, target);
                }
                // Any entity hit uses up the bolt.
                return true;
            }

            if (blockHit.getType() != HitResult.Type.MISS) {
                impact(blockHit.getLocation(), false);
                return true;
            }

            // On a clear path, the trail covers this tick's segment before the bolt advances.
            trail(position, next);
            position = next;
            return false;
        }

        /**
         * Deals 4.5 + 2 × amplifier damage and applies a 30 + 8 × amplifier tick grip with
         * blindness capped at amplifier 3; it ignores the grip cooldown and creates no tether.
         */
        private void hitEntity(ServerPlayer player, LivingEntity target) {
            target.hurt(player.damageSources().magic(), 4.5f + amplifier * 2.0f);
            target.addEffect(new MobEffectInstance(ModEffects.BLOOD_GRIPPED, 30 + amplifier * 8, amplifier, false, true));
            target.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 30 + amplifier * 8, Math.min(3, 1 + amplifier), false, true));
            impact(target.position().add(0.0, target.getBbHeight() * 0.55, 0.0), true);
        }

        private void trail(Vec3 start, Vec3 end) {
            Vec3 delta = end.subtract(start);
            int steps = 4;
            // i runs from 0 to 4, so five points cover both ends of the segment.
            for (int i = 0; i <= steps; i++) {
                Vec3 point = start.add(delta.scale((double) i / steps));
                level.sendParticles(BLOOD_THREAD, point.x, point.y, point.z, 2, 0.035, 0.035, 0.035, 0.0);
            }
            level.sendParticles(ParticleTypes.FALLING_LAVA, end.x, end.y, end.z, 1, 0.04, 0.04, 0.04, 0.0);
        }

        /**
         * entity selects snowflakes and a squish sound for a creature hit, and lava drips with a
         * stone-break sound for a block.
         */
        private void impact(Vec3 position, boolean entity) {
            level.sendParticles(BLOOD_THREAD, position.x, position.y, position.z, 18 + amplifier * 5, 0.22, 0.22, 0.22, 0.05);
            level.sendParticles(entity ? ParticleTypes.SNOWFLAKE : ParticleTypes.FALLING_LAVA, position.x, position.y, position.z, 5 + amplifier * 2, 0.16, 0.16, 0.16, 0.0);
            level.playSound(null, position.x, position.y, position.z,
                    entity ? SoundEvents.SLIME_SQUISH : SoundEvents.STONE_BREAK,
                    SoundSource.PLAYERS,
                    0.60f,
                    entity ? 0.75f : 0.55f);
        }
    }
}
