/*
 * Runs a charge-then-beam power for each player. activate toggles a timer keyed by UUID in a
 * shared map: a press while idle starts charging, and a press during charging cancels it. Each
 * effect tick on a server player advances that timer through charge visuals, a beam phase and a
 * cooldown, and then clears it. During the beam phase it syncs the beam end to clients and damages
 * living entities inside a narrowing cone. It can also call AntiVItem.stripCompoundVEffects on
 * targets that carry a CompoundVEffect, and it rolls to break blocks along the beam.
 */
package talrovik.compound_v.effect;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import talrovik.compound_v.Config;
import talrovik.compound_v.item.AntiVItem;
import talrovik.compound_v.keybinds.PacketHandler;
import talrovik.compound_v.registry.EffectReg;
import talrovik.compound_v.util.S2CLaserSyncPacket;

/**
 * Chest Blast Active Power
 * <p>
 *  Pressing the key starts charging; the timer then runs through charge, blast and cooldown phases
 */
public class ChestBlastEffect extends CompoundVEffect {

    /**
     * This holds the timer for each player. A value of -1, or no entry at all, means idle; a value
     * from 0 up to the cycle length means a cycle is running. The map is static, so every instance
     * shares it and it persists between effect ticks.
     */
    private static final Map<UUID, Integer> playerTimers = new ConcurrentHashMap<>();

    private static final DustParticleOptions CHARGE_CORE =
            new DustParticleOptions(new Vector3f(1.0f, 0.85f, 0.2f), 2.0f);
    private static final DustParticleOptions CHARGE_GLOW =
            new DustParticleOptions(new Vector3f(1.0f, 0.70f, 0.10f), 0.8f);

    public ChestBlastEffect(MobEffectCategory category) {
        super(category);
    }

    @Override
    public PowerType getPowerType() {
        return PowerType.ACTIVE;
    }

    @Override
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        super.applyEffectTick(entity, amplifier);
        // When powers are suppressed, the timer is not advanced, so a running cycle pauses at its
        // current tick instead of resetting.
        if (arePowersSuppressed(entity)) return true;

        // Only server players drive the timer; other living entities with this effect get nothing
        // beyond the super call.
        if (entity instanceof ServerPlayer player) {
            autoTickConcentrated(player);
            return true;
        }
        return true;
    }

    @Override
    public void activate(ServerPlayer player, int amplifier, ServerLevel level) {
        UUID uuid = player.getUUID();
        // A missing entry reads as -1, so a player's first press is treated like a press while
        // idle.
        int timer = playerTimers.getOrDefault(uuid, -1);
        int chargeTime = Config.chestBlastChargeTime;

        // An idle press stores 0, and the first tick moves it to 1, so the charge visuals run with
        // timer values 1 through chargeTime - 1.
        if (timer < 0) {
            playerTimers.put(uuid, 0);
            if (Config.showChestBlastChargeBar) {
                Config.actionBarMessage(player, Component.literal("§e§lCHARGING..."));
            }
        } else if (timer < chargeTime) {
            // A press before the charge completes resets the timer to idle. Presses with the timer
            // at or past chargeTime match neither branch, so the blast and the cooldown cannot be
            // interrupted.
            playerTimers.put(uuid, -1);
            if (Config.showChestBlastChargeBar) {
                Config.actionBarMessage(player, Component.literal("§c§lCANCELLED"));
            }
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.PLAYERS, 0.5f, 0.5f);
        }
    }

    @Override
    public void holdActivate(ServerPlayer player, int amplifier, ServerLevel level) { } //Holding does nothing; activate drives the timer

    /**
     * Advances one player's cycle by one step on each effect tick and does the work of that phase.
     * Example: with chargeTime 40, duration 60 and cooldown 100, cooldownStart is 100 and
     * cycleLength is 200. Timer values 1-39 charge, 40-99 fire the beam for 60 ticks, 100-199
     * count down, and reaching 200 resets the player to idle.
     */
    private void autoTickConcentrated(ServerPlayer player) {
        UUID uuid = player.getUUID();
        int timer = playerTimers.getOrDefault(uuid, -1);
        // An idle player is never written back here, so the map changes only on a press or while a
        // cycle runs.
        if (timer < 0) return;

        int chargeTime  = Config.chestBlastChargeTime;
        int duration    = Config.chestBlastDuration;
        int cooldownStart = chargeTime + duration;
        int cycleLength   = cooldownStart + Config.chestBlastCooldown;

        ServerLevel level = player.serverLevel();
        timer++;

        // The reset happens before the store, so the map never holds cycleLength, and the ready
        // message appears once per cycle.
        if (timer >= cycleLength) {
            playerTimers.put(uuid, -1);
            if (Config.showChestBlastChargeBar) {
                Config.actionBarMessage(player, Component.literal("§a§lCHEST BLAST READY"));
            }
            return;
        }
        playerTimers.put(uuid, timer);

        Vec3 chestPos = player.position().add(0, player.getBbHeight() * 0.6, 0);

        if (timer < chargeTime) {
            // Example: timer 10 with chargeTime 40 gives 0.25, which the bar shows as 25%.
            float chargePercent = (float) timer / chargeTime;
            int pct = (int)(chargePercent * 100);

            if (player.tickCount % 3 == 0) {
                // The ring holds 2 to 7 evenly spaced particles (2 + 6 × fraction, truncated) and
                // rotates 0.3 radians per tick. Its radius shrinks from 1.2 toward 0.6; at half
                // charge it shows 5 particles at 0.9 blocks.
                int count = (int)(2 + chargePercent * 6);
                for (int i = 0; i < count; i++) {
                    double angle = (player.tickCount * 0.3 + i * (2 * Math.PI / count)) % (2 * Math.PI);
                    double radius = 1.2 * (1.0 - chargePercent * 0.5);
                    level.sendParticles(CHARGE_GLOW,
                            player.getX() + Math.cos(angle) * radius,
                            chestPos.y,
                            player.getZ() + Math.sin(angle) * radius,
                            1, 0.05, 0.05, 0.05, 0.01);
                }
            }

            // The core burst starts only past 40% charge, where (int)(fraction × 4) is at least 1;
            // near full charge it reaches 3.
            if (chargePercent > 0.4 && player.tickCount % 4 == 0) {
                level.sendParticles(CHARGE_CORE,
                        player.getX(), chestPos.y, player.getZ(),
                        (int)(chargePercent * 4), 0.1, 0.1, 0.1, 0.01);
            }

            if (player.tickCount % 20 == 0) {
                // Volume rises from 0.4 toward 1.2 and pitch from 0.5 toward 1.1 as the charge
                // builds.
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.PLAYERS,
                        0.4f + chargePercent * 0.8f, 0.5f + chargePercent * 0.6f);
            }

            // This fires on the last charging tick, one step before the beam phase begins.
            if (timer == chargeTime - 1) {
                level.sendParticles(ParticleTypes.FLASH,
                        player.getX(), chestPos.y, player.getZ(),
                        3, 0, 0, 0, 0);
                level.playSound(null, player.getX(), player.getY(), player.getZ(),
                        SoundEvents.GENERIC_EXPLODE, SoundSource.PLAYERS, 1.5f, 0.4f);
            }

            if (Config.showChestBlastChargeBar && player.tickCount % 5 == 0) {
                Config.actionBarMessage(player,
                        Component.literal(String.format("§e§lCHARGING  §e%d%%", pct)));
            }
            // This return keeps charging ticks out of the beam code below.
            return;
        }

        if (timer >= cooldownStart) {
            if (Config.showChestBlastChargeBar && player.tickCount % 5 == 0) {
                // Example: timer 150 in a 200-tick cycle shows 2.5s.
                float secs = (cycleLength - timer) / 20f;
                Config.actionBarMessage(player,
                        Component.literal(String.format("§7Cooldown: %.1fs", secs)));
            }
            return;
        }

        // The view vector has unit length, so scaling it by the range puts beamEnd exactly that
        // many blocks away.
        Vec3 lookDir = player.getViewVector(1.0f);
        Vec3 beamEnd = chestPos.add(lookDir.scale(Config.chestBlastRange));
        // Only block collision shapes stop the ray; fluids are ignored.
        BlockHitResult blockHit = level.clip(new ClipContext(
                chestPos, beamEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));

        Vec3 hitPos;
        double effectiveRange;
        // If walls block the beam, damage and the block march stop at the hit point. Otherwise
        // both reach the full configured range, while the beam end sent to clients still stops at
        // the block.
        if (blockHit.getType() != HitResult.Type.MISS) {
            hitPos = blockHit.getLocation();
            effectiveRange = Config.chestBlastBlockedByWalls
                    ? chestPos.distanceTo(hitPos)
                    : Config.chestBlastRange;
        } else {
            hitPos = beamEnd;
            effectiveRange = Config.chestBlastRange;
        }

        // The beam end goes to every client tracking this player, and to the player, on every beam
        // tick.
        PacketHandler.sendToTrackingAndSelf(
                new S2CLaserSyncPacket(player.getId(),
                        hitPos.x, hitPos.y, hitPos.z, 6), player);

        level.sendParticles(CHARGE_CORE, player.getX(), chestPos.y, player.getZ(), 2, 0.15, 0.1, 0.15, 0.01);

        // The burst lands once, on the first beam tick, where timer equals chargeTime; beam damage
        // then also hits in that same tick.
        if (timer == chargeTime) {
            applyBurstDamage(player, level, chestPos, lookDir, effectiveRange);
        }
        applyBeamDamage(player, level, chestPos, lookDir, effectiveRange);

        if (Config.chestBlastBlockBreakChance > 0) {
            // The set gives each block at most one roll per tick: the hit block, and each block
            // the march below lands in, however many steps land there.
            Set<BlockPos> checked = new HashSet<>();
            if (blockHit.getType() == HitResult.Type.BLOCK) {
                BlockPos hitBlockPos = blockHit.getBlockPos();
                if (checked.add(hitBlockPos) && !level.isEmptyBlock(hitBlockPos)) {
                    float hardness = level.getBlockState(hitBlockPos).getDestroySpeed(level, hitBlockPos);
                    // Blocks with negative destroy speed are skipped, as are those at or above
                    // 3.6e6. destroyBlock with false removes the block without drops.
                    if (hardness >= 0 && hardness < 3.6e6f) {
                        if (player.getRandom().nextDouble() < Config.chestBlastBlockBreakChance) {
                            level.destroyBlock(hitBlockPos, false);
                        }
                    }
                }
            }
            // Marches along the beam in 0.3-block steps.
            Vec3 step = lookDir.scale(0.30);
            Vec3 current = chestPos;
            // A 10-block range samples about 34 points outward from the chest. Without wall
            // blocking, this march passes through and beyond the block the ray hit.
            for (double traveled = 0; traveled < effectiveRange; traveled += 0.30) {
                BlockPos pos = BlockPos.containing(current);
                if (checked.add(pos) && !level.isEmptyBlock(pos)) {
                    float hardness = level.getBlockState(pos).getDestroySpeed(level, pos);
                    if (hardness >= 0 && hardness < 3.6e6f) {
                        if (player.getRandom().nextDouble() < Config.chestBlastBlockBreakChance) {
                            level.destroyBlock(pos, false);
                        }
                    }
                }
                current = current.add(step);
            }
        }

        if (player.tickCount % 4 == 0) {
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.FIREWORK_ROCKET_BLAST, SoundSource.PLAYERS, 0.8f, 0.3f);
        }

        // Example: duration 60 and timer 70 give 10 ticks in, which shows 17%. The bar starts at
        // 0% and stops short of 100% before the cooldown.
        int blastTicks = timer - chargeTime;
        float blastPct = 100.0f * blastTicks / duration;
        if (Config.showChestBlastChargeBar) {
            Config.actionBarMessage(player,
                    Component.literal(String.format("§6§lBLASTING  §6%.0f%%", blastPct)));
        }
    }

    /**
     * Deals the one-time burst to each living entity, other than the player, inside the cone. The
     * search box is the player's hitbox grown by the range; it only narrows the candidates, and
     * isInBeamCone makes the exact test.
     */
    private void applyBurstDamage(ServerPlayer player, ServerLevel level,
                                  Vec3 chestPos, Vec3 lookDir, double effectiveRange) {
        AABB searchBox = player.getBoundingBox().inflate(effectiveRange);
        for (var e : level.getEntities(player, searchBox,
                ent -> ent instanceof LivingEntity && ent.isAlive() && ent != player)) {
            LivingEntity target = (LivingEntity) e;
            if (!isInBeamCone(chestPos, lookDir, target, effectiveRange)) continue;
            // Clearing the invulnerability frames lets this hit land even if the target was hurt
            // recently, and lets the beam hit in the same tick land after it.
            target.invulnerableTime = 0;
            target.hurt(player.damageSources().playerAttack(player),
                    (float) Config.chestBlastBurstDamage);
        }
    }

    /**
     * Deals beam damage on each beam tick. If power stripping is enabled, it then decides for each
     * target whether to strip its effects, show a shield block, or do nothing.
     */
    private void applyBeamDamage(ServerPlayer player, ServerLevel level,
                                 Vec3 chestPos, Vec3 lookDir, double effectiveRange) {
        AABB searchBox = player.getBoundingBox().inflate(effectiveRange);
        for (var e : level.getEntities(player, searchBox,
                ent -> ent instanceof LivingEntity && ent.isAlive() && ent != player)) {
            LivingEntity target = (LivingEntity) e;
            if (!isInBeamCone(chestPos, lookDir, target, effectiveRange)) continue;

            // This reset stops each tick's beam hit from being absorbed by the frames that the
            // previous tick's hit set.
            target.invulnerableTime = 0;
            target.hurt(player.damageSources().playerAttack(player), (float) Config.chestBlastBeamDamage);

            if (Config.chestBlastStripsPowers) {
                boolean hasCompV = false;
                for (MobEffectInstance inst : target.getActiveEffects()) {
                    // Any single active CompoundVEffect counts, and the loop stops at the first
                    // one found.
                    if (inst.getEffect().value() instanceof CompoundVEffect) {
                        hasCompV = true; break;
                    }
                }

                boolean isInvincible = target.hasEffect(BuiltInRegistries.MOB_EFFECT.wrapAsHolder(EffectReg.INVINCIBLE.get()));
                // Invincibility prevents stripping unless the config allows stripping invincible
                // targets.
                boolean invincibleBlocks = isInvincible && !Config.chestBlastStripsInvincible;

                boolean shieldBlocking = Config.chestBlastShieldBlocksStrip && target.isBlocking();

                // Stripping needs an effect to strip and no blocker. If invincibility blocks it
                // without a raised shield, neither branch runs.
                if (hasCompV && !invincibleBlocks && !shieldBlocking) {
                    AntiVItem.stripCompoundVEffects(target);
                    Vec3 knockDir = target.position()
                            .add(0, target.getBbHeight() * 0.5, 0)
                            .subtract(chestPos).normalize();
                    // This pushes the target away from the chest at 2 × the normalized horizontal
                    // direction, with a fixed 0.5 upward. hurtMarked makes the server send the new
                    // velocity to clients.
                    target.setDeltaMovement(knockDir.x * 2.0, 0.5, knockDir.z * 2.0);
                    target.hurtMarked = true;
                    target.invulnerableTime = 30;
                    level.sendParticles(ParticleTypes.FLASH,
                            target.getX(), target.getY() + target.getBbHeight() * 0.5, target.getZ(),
                            2, 0, 0, 0, 0);
                    level.playSound(null, target.getX(), target.getY(), target.getZ(),
                            SoundEvents.BEACON_DEACTIVATE, SoundSource.PLAYERS, 1.0f, 0.5f);
                } else if (hasCompV && shieldBlocking) {
                    // Shield feedback is throttled to every 10 ticks of the target's own
                    // tickCount, while beam damage still applies on every tick.
                    if (target.tickCount % 10 == 0) {
                        level.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                                target.getX(), target.getY() + target.getBbHeight() * 0.5,
                                target.getZ(), 10, 0.3, 0.4, 0.3, 0.1);
                        level.playSound(null, target.getX(), target.getY(), target.getZ(),
                                SoundEvents.SHIELD_BLOCK, SoundSource.PLAYERS, 1.0f, 0.5f);
                    }
                }
            }
        }
    }

    /**
     * Tests whether the target's mid-height point lies inside the beam's cone. Because lookDir has
     * unit length, the dot product is the cosine of the angle off the beam. minDot = 1 - min(0.8 /
     * dist, 0.25), so up to 3.2 blocks it is fixed at 0.75 (about 41°), and at 8 blocks it is 0.9
     * (about 26°).
     */
    private boolean isInBeamCone(Vec3 chestPos, Vec3 lookDir,
                                 LivingEntity target, double effectiveRange) {
        Vec3 toTarget = target.position()
                .add(0, target.getBbHeight() * 0.5, 0)
                .subtract(chestPos);
        double dist = toTarget.length();
        // Targets closer than 0.5 blocks are rejected, which keeps a near-zero vector from being
        // normalized.
        if (dist > effectiveRange || dist < 0.5) return false;
        double dot       = toTarget.normalize().dot(lookDir);
        double coneWidth = 0.8 / dist;
        double minDot    = 1.0 - Math.min(coneWidth, 0.25);
        return dot >= minDot;
    }
}
