package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for Minecraft's Level: blocks in a HashMap (never-set positions read as AIR, or STONE for the
 * floor -64 <= y < 0), block entities in a map, entities in a list, time and weather, and the sounds
 * and particles played, kept in lists a test can read.
 */
public class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension")), ResourceLocation.withDefaultNamespace("overworld"));
    public static final int MIN_BUILD_HEIGHT = -64;
    public static final int MAX_BUILD_HEIGHT = 320;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    /** Host part: what was played and shown here, in order. */
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();

    private final Level shared;
    private final Map<BlockPos, BlockState> blocks;
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final List<Entity> entities = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private long gameTime;
    private long dayTime;
    private boolean raining;
    private DamageSources damageSources;

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
        this.shared = null;
        this.blocks = new HashMap<>();
        this.blockEntities = new HashMap<>();
        this.dimension = OVERWORLD;
    }

    /** Host part: a level showing the same blocks, block entities, time and weather as {@code shared} (the client's view). */
    public Level(boolean isClientSide, Level shared) {
        this.isClientSide = isClientSide;
        this.shared = shared;
        this.blocks = shared.blocks;
        this.blockEntities = shared.blockEntities;
        this.dimension = shared.dimension;
    }

    public boolean isClientSide() { return isClientSide; }

    public RandomSource getRandom() { return random; }

    public ResourceKey<Level> dimension() { return dimension; }

    public MinecraftServer getServer() { return null; }

    public DamageSources damageSources() {
        if (shared != null) return shared.damageSources();
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }

    // ---- time and weather

    public long getGameTime() { return shared != null ? shared.getGameTime() : gameTime; }

    public long getDayTime() { return shared != null ? shared.getDayTime() : dayTime; }

    public void setDayTime(long time) {
        if (shared != null) shared.setDayTime(time); else dayTime = time;
    }

    /** Host part: one tick of game time and day time, called by the server level's tick. */
    public void tickTime() {
        gameTime++;
        dayTime++;
    }

    /** Day from dawn (tick 23000 of the day cycle) until dusk (tick 13000). */
    public boolean isDay() {
        long t = Math.floorMod(getDayTime(), 24000L);
        return t < 13000L || t >= 23000L;
    }

    /** How bright the stars are: 0 by day, up to 0.5 at midnight. */
    public float getStarBrightness(float partialTick) {
        double angle = (Math.floorMod(getDayTime(), 24000L) + partialTick) / 24000.0 - 0.25;
        float f = 1.0F - (float) (Math.cos(angle * Math.PI * 2.0) * 2.0 + 0.25);
        f = Mth.clamp(f, 0.0F, 1.0F);
        return f * f * 0.5F;
    }

    public boolean isRaining() { return shared != null ? shared.isRaining() : raining; }

    /** Sets the weather; the durations are not counted down by the stand-in. */
    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        if (shared != null) { shared.setWeatherParameters(clearTime, weatherTime, raining, thundering); return; }
        this.raining = raining;
    }

    public int getMinBuildHeight() { return MIN_BUILD_HEIGHT; }

    public boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < MIN_BUILD_HEIGHT || pos.getY() >= MAX_BUILD_HEIGHT; }

    // ---- blocks

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        return pos.getY() >= MIN_BUILD_HEIGHT && pos.getY() < 0 ? Blocks.STONE.defaultBlockState() : Blocks.AIR.defaultBlockState();
    }

    @Override
    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    public boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    /**
     * Puts the state at pos. When the block changes, the old block's onRemove runs first (which drops its
     * block entity); an EntityBlock gets its block entity made if it has none; a kept block entity sees the new state.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir() && pos.getY() >= 0) blocks.remove(pos); else blocks.put(pos, state);
        if (old.getBlock() != state.getBlock()) old.onRemove(this, pos, state, false);
        BlockEntity be = blockEntities.get(pos);
        if (be != null) {
            be.setBlockState(state);
        } else if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.newBlockEntity(pos, state);
            if (created != null) setBlockEntity(created);
        }
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) { return destroyBlock(pos, dropBlock, null); }

    /** Breaks the block and leaves air. Drops nothing; fluids stay. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir() || state.getBlock() instanceof LiquidBlock) return false;
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    // ---- block entities

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** Host part (added by the client owner): the block entities, which the client's frame draws. */
    public java.util.Collection<BlockEntity> blockEntities() { return blockEntities.values(); }

    public void setBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        BlockEntity old = blockEntities.put(pos, blockEntity);
        if (old != null && old != blockEntity) old.setRemoved();
        blockEntity.setLevel(this);
        blockEntity.setBlockState(getBlockState(pos));
        blockEntity.clearRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    /** Host part: runs the ticker each block entity's block gives (EntityBlock.getTicker); called by the server level's tick. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved() || blockEntities.get(be.getBlockPos()) != be) continue;
            BlockState state = getBlockState(be.getBlockPos());
            if (!(state.getBlock() instanceof EntityBlock entityBlock)) continue;
            BlockEntityTicker ticker = entityBlock.getTicker(this, state, (BlockEntityType) be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
        }
    }

    // ---- entities

    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }

    /** Host part: takes the entity out of this level's list (removed entities also drop out on their own). */
    public void removeEntity(Entity entity) { entities.remove(entity); }

    /** The live entities, as a copy that stays valid while entities come and go. */
    public List<Entity> getAllEntities() {
        entities.removeIf(Entity::isRemoved);
        return new ArrayList<>(entities);
    }

    public Entity getEntity(int id) {
        for (Entity e : getAllEntities()) if (e.getId() == id) return e;
        return null;
    }

    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : getAllEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }

    public List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, e -> true); }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (e != except && e.getBoundingBox().intersects(box) && predicate.test(e)) out.add(e);
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    // ---- rays

    /**
     * Walks the ray block by block from its start; the first block the context's block mode stops at
     * (COLLIDER: blocks entities collide with; OUTLINE/VISUAL: any non-air, non-fluid block) or whose fluid
     * its fluid mode picks is hit on the face the ray entered. Every stopping block counts as a full cube.
     */
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        int x = Mth.floor(from.x), y = Mth.floor(from.y), z = Mth.floor(from.z);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = dx == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dx);
        double tdy = dy == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dy);
        double tdz = dz == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dz);
        double tx = dx > 0 ? (x + 1 - from.x) * tdx : dx < 0 ? (from.x - x) * tdx : Double.POSITIVE_INFINITY;
        double ty = dy > 0 ? (y + 1 - from.y) * tdy : dy < 0 ? (from.y - y) * tdy : Double.POSITIVE_INFINITY;
        double tz = dz > 0 ? (z + 1 - from.z) * tdz : dz < 0 ? (from.z - z) * tdz : Double.POSITIVE_INFINITY;
        Direction face = Direction.getNearest(-dx, -dy, -dz);
        double t = 0;
        while (t <= 1) {
            BlockPos pos = new BlockPos(x, y, z);
            if (stopsRay(ctx, getBlockState(pos))) {
                return new BlockHitResult(new Vec3(from.x + dx * t, from.y + dy * t, from.z + dz * t), face, pos, false);
            }
            if (tx <= ty && tx <= tz) { t = tx; tx += tdx; x += sx; face = sx > 0 ? Direction.WEST : Direction.EAST; }
            else if (ty <= tz) { t = ty; ty += tdy; y += sy; face = sy > 0 ? Direction.DOWN : Direction.UP; }
            else { t = tz; tz += tdz; z += sz; face = sz > 0 ? Direction.NORTH : Direction.SOUTH; }
        }
        return BlockHitResult.miss(to, Direction.getNearest(dx, dy, dz), BlockPos.containing(to.x, to.y, to.z));
    }

    private static boolean stopsRay(ClipContext ctx, BlockState state) {
        if (ctx.fluid().canPick(state.getFluidState())) return true;
        if (state.isAir() || state.getBlock() instanceof LiquidBlock) return false;
        return ctx.block() != ClipContext.Block.COLLIDER || state.blocksMotion();
    }

    // ---- sounds and particles (recorded, never played)

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(player, x, y, z, sound, source, volume, pitch));
    }

    public void playSound(Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playSound(player, x, y, z, sound.value(), source, volume, pitch);
    }

    public void addParticle(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        particles.add(new Particle(options, x, y, z, xSpeed, ySpeed, zSpeed, 0, 1));
    }

    /** A sound played at a point; {@code player} is the one it was not sent to (null: everyone heard it). */
    public record PlayedSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    /** Particles at a point: velocity (addParticle) or spread (sendParticles) with speed, and how many. */
    public record Particle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz, double speed, int count) {}
}
