/*
 * Spawns server-side mobs that only players under the Noir Visions effect should see, then steers
 * them, burns them in daylight and removes them. Each server tick first sends entity-removal
 * packets to unaffected players within 80 blocks of every tracked mob. Every 10 ticks it scans all
 * levels for tagged mobs, discarding those whose owner is offline or unaffected and adding the
 * others back to the owner's list. It then either clears a player's list once the effect ends or
 * runs tickPlayer, which rebuilds that list. The static map from player UUID to mob list is the
 * shared state, and the persistent-data tags let the scan find the mobs again.
 */
package talrovik.compound_v.effect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Server-tick handler for the Noir Visions effect.
 * Spawns and manages hallucination mobs for affected players.
 * Hallucinations fade in daylight. Some are aggressive, some friendly (wolves).
 */
public class NoirVisionsHandler {

    // Per-player hallucination entities
    private static final Map<UUID, List<Mob>> hallucinationMobs = new ConcurrentHashMap<>();
    /**
     * One shared generator drives the spawn rolls, the mob type choice and the spawn position.
     */
    private static final Random RANDOM = new Random();

    // Spawnable mob types
    private static final List<EntityType<?>> HOSTILE_TYPES = List.of(
            EntityType.ZOMBIE,
            EntityType.SKELETON,
            EntityType.SPIDER
    );
    private static final List<EntityType<?>> FRIENDLY_TYPES = List.of(
            EntityType.WOLF
    );

    /**
     * Persistent-data keys written at spawn: a flag, the owner UUID as a string, and a daylight
     * tick counter that starts at 0.
     */
    public static final String NOIR_TAG = "noir_hallucination";
    public static final String NOIR_OWNER = "noir_owner";
    public static final String NOIR_BURN = "noir_burn_ticks"; // ticks spent in daylight

    /**
     * A missing flag reads as false, so ordinary entities are never treated as hallucinations.
     */
    public static boolean isHallucination(Entity entity) {
        return entity.getPersistentData().getBoolean(NOIR_TAG);
    }

    /**
     * Returns null when the owner string is absent or not a valid UUID, so callers must check; the
     * orphan scan skips such mobs.
     */
    public static UUID getHallucinationOwner(Entity entity) {
        String uuidStr = entity.getPersistentData().getString(NOIR_OWNER);
        if (uuidStr.isEmpty()) return null;
        try {
            return UUID.fromString(uuidStr);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        // Hide hallucinations from non-affected players every tick
        for (ServerLevel level : event.getServer().getAllLevels()) {
            // Only mobs in the map are hidden here; a tagged mob the map lacks is hidden once the
            // 10-tick scan adds it.
            for (Mob mob : getAllHallucinationMobs()) {
                if (mob.level() != level || !mob.isAlive()) continue;
                for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
                    if (player.level() != level) continue;
                    if (player.hasEffect(ModEffects.NOIR_VISIONS)) continue;
                    // Only the client's copy is removed, so the packet is sent every tick to catch
                    // copies that the server's entity tracking sends again.
                    if (player.distanceTo(mob) < 80f) {
                    player.connection.send(new ClientboundRemoveEntitiesPacket(mob.getId()));
                    }
                }
            }
        }

        // Clean orphaned hallucinations every 10 ticks
        if (event.getServer().getTickCount() % 10 == 0) {
            for (ServerLevel level : event.getServer().getAllLevels()) {
                for (Entity entity : level.getAllEntities()) {
                    if (entity instanceof Mob mob && mob.getPersistentData().getBoolean(NOIR_TAG)) {
                        UUID ownerUUID = getHallucinationOwner(mob);
                        if (ownerUUID == null) continue;
                        ServerPlayer owner = event.getServer().getPlayerList().getPlayer(ownerUUID);
                        // Discards the mob when its owner is offline or no longer has the effect.
                        // Otherwise a mob missing from the owner's list, such as one loaded back
                        // from a save, joins it, so it is hidden, steered and burned again.
                        if (owner == null || !owner.hasEffect(ModEffects.NOIR_VISIONS)) {
                            mob.discard();
                        } else {
                            List<Mob> owned = hallucinationMobs.computeIfAbsent(ownerUUID, k -> new ArrayList<>());
                            // The contains check stops the same mob from being added twice, since
                            // the scan repeats every 10 ticks.
                            if (!owned.contains(mob)) owned.add(mob);
                        }
                    }
                }
            }
        }

        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            // Removing the map entry and discarding the mobs together means none are left behind
            // when the effect ends.
            if (!player.hasEffect(ModEffects.NOIR_VISIONS)) {
                // Clean up if effect removed
                List<Mob> mobs = hallucinationMobs.remove(player.getUUID());
                if (mobs != null) {
                    for (Mob mob : mobs) {
                        if (mob.isAlive()) mob.discard();
                    }
                }
                continue;
            }

            tickPlayer(player);
        }
    }

    private void tickPlayer(ServerPlayer player) {
        UUID uuid = player.getUUID();
        // Creates an empty list on the first tick under the effect, so the spawn helpers always
        // have a list to add to.
        List<Mob> mobs = hallucinationMobs.computeIfAbsent(uuid, k -> new ArrayList<>());

        boolean isNight = !player.level().isDay();

        // Try spawning hallucination at night (1/15 chance per second per player)
        if (isNight && RANDOM.nextInt(300) == 0) {
            // ~1/15 per second at 20 ticks/sec = 1/300 per tick
            if (mobs.size() < 6) {
                spawnHallucinationMob(player, mobs, false);
            }
        }

        // Rare friendly spawn (1/25 chance per second)
        if (RANDOM.nextInt(500) == 0) {
            long friendlyCount = mobs.stream().filter(NoirVisionsHandler::isFriendly).count();
            if (friendlyCount < 2) {
                spawnHallucinationMob(player, mobs, true);
            }
        }

        // Tick existing hallucinations: move toward player, handle burning, despawn
        List<Mob> next = new ArrayList<>();
        for (Mob mob : mobs) {
            if (!mob.isAlive()) continue;

            // Despawn if player moved too far
            double dist = mob.distanceTo(player);
            // Mobs more than 40 blocks away are discarded rather than steered back.
            if (dist > 40) {
                mob.discard();
                continue;
            }

            boolean isFriendly = isFriendly(mob);
            // Wolves skip burning, jumping and steering, so they are left to their own AI.
            if (!isFriendly) {
                int burnTicks = mob.getPersistentData().getInt(NOIR_BURN);

                // At night the counter is neither raised nor reset, so daylight ticks add up
                // across days.
                if (!isNight) {
                    // Daylight: burn animation, then dissipate
                    burnTicks++;
                    mob.getPersistentData().putInt(NOIR_BURN, burnTicks);

                    // Visible burning effect (sent only to the Noir-affected player)
                    if (burnTicks % 5 == 0) {
                        player.serverLevel().sendParticles(
                                player, ParticleTypes.FLAME, false,
                                mob.getX(), mob.getY() + 1.0, mob.getZ(),
                                1, 0.1, 0.1, 0.1, 0.02
                        );
                        player.serverLevel().sendParticles(
                                player, ParticleTypes.SMOKE, false,
                                mob.getX(), mob.getY() + 1.2, mob.getZ(),
                                1, 0.15, 0.15, 0.15, 0.01
                        );
                    }

                    // Dissipate after 100 ticks in sunlight
                    if (burnTicks > 100) {
                        player.serverLevel().sendParticles(
                                player, ParticleTypes.LARGE_SMOKE, false,
                                mob.getX(), mob.getY() + 0.5, mob.getZ(),
                                8, 0.3, 0.3, 0.3, 0.01
                        );
                        mob.discard();
                        continue;
                    }
                }

                // Auto-grounded jump over single-block obstacles
                if (mob.onGround()) {
                    // The check point is 0.6 blocks ahead along the facing. At yaw 0, jx is 0 and
                    // jz is 0.6, so the point is toward +z.
                    float yawRad = -mob.getYRot() * (float) Math.PI / 180F;
                    double jx = Math.sin(yawRad) * 0.6;
                    double jz = Math.cos(yawRad) * 0.6;
                    BlockPos front = BlockPos.containing(mob.getX() + jx, mob.getY(), mob.getZ() + jz);
                    // A solid block at foot height with air above it is a one-block step, so the
                    // mob gets a 0.42 upward velocity and hasImpulse marks that velocity as
                    // changed.
                    if (!player.level().getBlockState(front).isAir()
                            && player.level().getBlockState(front.above()).isAir()) {
                        mob.setDeltaMovement(mob.getDeltaMovement().x, 0.42F, mob.getDeltaMovement().z);
                        mob.hasImpulse = true;
                    }
                }

                // Move toward player
                if (dist > 1.5) {
                    net.minecraft.world.phys.Vec3 toPlayer = new net.minecraft.world.phys.Vec3(
                            player.getX() - mob.getX(), 0, player.getZ() - mob.getZ());
                    double hLen = toPlayer.length();
                    if (hLen > 0.001) {
                        net.minecraft.world.phys.Vec3 dir = toPlayer.normalize().scale(0.23);
                        mob.move(net.minecraft.world.entity.MoverType.SELF, dir);
                    }
                }
                double dx = player.getX() - mob.getX();
                double dz = player.getZ() - mob.getZ();
                // atan2 measures the angle from +x, and subtracting 90 turns it into a yaw where 0
                // faces +z. A player due +z gives 90 − 90 = 0.
                float yaw = (float)(net.minecraft.util.Mth.atan2(dz, dx) * (180/Math.PI)) - 90f;
                mob.setYRot(yaw);
                mob.setYHeadRot(yaw);
                // Setting the previous-tick yaw as well makes the mob face the player at once
                // instead of turning over the tick.
                mob.yRotO = yaw;
                // The target is set only when it differs, so it is not reset on every tick.
                if (mob.getTarget() != player) {
                    mob.setTarget(player);
                }
            }

            next.add(mob);
        }
        hallucinationMobs.put(uuid, next);
    }

    private static boolean isFriendly(Mob mob) {
        return FRIENDLY_TYPES.contains(mob.getType());
    }

    private void spawnHallucinationMob(ServerPlayer player, List<Mob> mobs, boolean friendly) {
        // Wolf is the only friendly type, so a friendly spawn always yields a wolf.
        EntityType<?> type = friendly
                ? FRIENDLY_TYPES.get(RANDOM.nextInt(FRIENDLY_TYPES.size()))
                : HOSTILE_TYPES.get(RANDOM.nextInt(HOSTILE_TYPES.size()));

        // The cast assumes every listed type creates a Mob. A null result means nothing is
        // spawned.
        Mob mob = (Mob) type.create(player.level());
        if (mob == null) return;

        // Random position near player
        net.minecraft.world.phys.Vec3 playerPos = player.position();
        // The spawn point is uniform in angle and 5 to 15 blocks from the player horizontally. For
        // example, angle 0 and distance 10 gives player x + 10 at the same z.
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        double dist = 5 + RANDOM.nextDouble() * 10;
        double x = playerPos.x + Math.cos(angle) * dist;
        double z = playerPos.z + Math.sin(angle) * dist;
        double y = playerPos.y;

        // Find ground level
        BlockPos ground = BlockPos.containing(x, y, z);
        net.minecraft.world.level.Level level = player.level();
        // Steps down through air from the player's height to the first non-air block, stopping at
        // the minimum build height. If the starting block is already solid there is no descent,
        // and the mob is placed one above it.
        while (ground.getY() > level.getMinBuildHeight() && level.getBlockState(ground).isAir()) {
            ground = ground.below();
        }
        y = ground.getY() + 1;

        mob.setPos(x, y, z);

        // Tag it
        mob.getPersistentData().putBoolean(NOIR_TAG, true);
        mob.getPersistentData().putString(NOIR_OWNER, player.getUUID().toString());
        mob.getPersistentData().putInt(NOIR_BURN, 0);

        // Equip bows on hallucination skeletons
        if (!friendly && mob instanceof net.minecraft.world.entity.monster.AbstractSkeleton skeleton) {
            skeleton.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND,
                    new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.BOW));
            // Reassessing after the bow is equipped lets the skeleton pick its ranged attack goal.
            skeleton.reassessWeaponGoal();
        }

        // Make wolves tamed and owned by the player
        if (friendly && mob instanceof net.minecraft.world.entity.animal.Wolf wolf) {
            // Taming and owning the wolf to the affected player makes the friendly hallucination
            // side with them.
            wolf.setTame(true, true);
            wolf.setOwnerUUID(player.getUUID());
        }

        // Right after adding the mob, every unaffected player gets a removal packet, whatever
        // their distance.
        level.addFreshEntity(mob);

        // Send a remove packet to all unaffected players so they never see this entity
        if (level instanceof ServerLevel sl) {
            for (ServerPlayer other : sl.getServer().getPlayerList().getPlayers()) {
                if (!other.hasEffect(ModEffects.NOIR_VISIONS)) {
                    other.connection.send(new ClientboundRemoveEntitiesPacket(mob.getId()));
                }
            }
        }

        // Adding to the caller's list lets tickPlayer's caps count the new mob in the same tick.
        mobs.add(mob);
    }

    /**
     * Returns a flattened copy, so the hiding loop works over a snapshot of every player's mobs.
     */
    private static List<Mob> getAllHallucinationMobs() {
        List<Mob> all = new ArrayList<>();
        for (List<Mob> list : hallucinationMobs.values()) {
            all.addAll(list);
        }
        return all;
    }
}
