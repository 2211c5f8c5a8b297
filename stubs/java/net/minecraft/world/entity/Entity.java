package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's Entity: id, UUID, position, motion with AABB collision against full blocks, water, persistent data. */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    public enum RemovalReason { KILLED, DISCARDED, CHANGED_DIMENSION, UNLOADED_WITH_PLAYER }

    private final EntityType<?> type;
    private Level level;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private float yRot, xRot;
    public float yRotO, xRotO;
    public double xo, yo, zo, xOld, yOld, zOld;
    public boolean hasImpulse, hurtMarked;
    private boolean onGround, noGravity, shiftKeyDown;
    public float fallDistance;
    public int tickCount;
    public int invulnerableTime;
    private int airSupply = 300;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    protected final RandomSource random = RandomSource.create();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        setPos(0, 0, 0);
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public int getId() { return id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public RandomSource getRandom() { return random; }
    public Component getName() { return type.getDescription(); }
    public Component getDisplayName() { return getName(); }
    public DamageSources damageSources() { return level.damageSources(); }
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // position and rotation
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public double getEyeY() { return position.y + getEyeHeight(); }
    public BlockPos blockPosition() { return BlockPos.containing(position.x, position.y, position.z); }
    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        double w = getBbWidth() / 2.0;
        bb = new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z); setYRot(yRot); setXRot(xRot);
        xo = xOld = x; yo = yOld = y; zo = zOld = z; yRotO = yRot; xRotO = xRot;
    }
    public void teleportTo(double x, double y, double z) { setPos(x, y, z); }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = Math.max(-90f, Math.min(90f, xRot)); }
    public void setYHeadRot(float rot) { }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public float getEyeHeight() { return getBbHeight() * 0.85f; }
    public AABB getBoundingBox() { return bb; }
    public Vec3 getEyePosition() { return position.add(0, getEyeHeight(), 0); }
    /**
     * Ignores the partial tick; Minecraft interpolates from the previous position.
     */
    public Vec3 getEyePosition(float partialTick) { return getEyePosition(); }
    public Vec3 getLookAngle() { return getViewVector(1.0f); }
    public Vec3 getViewVector(float partialTick) {
        double p = Math.toRadians(xRot), y = Math.toRadians(yRot);
        return new Vec3(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }
    public double distanceToSqr(double x, double y, double z) {
        double dx = getX() - x, dy = getY() - y, dz = getZ() - z;
        return dx * dx + dy * dy + dz * dz;
    }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.getX(), e.getY(), e.getZ()); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

    // motion
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public void push(double x, double y, double z) { deltaMovement = deltaMovement.add(x, y, z); hasImpulse = true; }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    public void resetFallDistance() { fallDistance = 0; }
    /**
     * Always false, since no vehicle is kept; Minecraft checks for one.
     */
    public boolean isPassenger() { return false; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    /**
     * Follows the shift key; Minecraft checks for the crouching pose.
     */
    public boolean isCrouching() { return shiftKeyDown; }

    /** Moves by the vector, stopped by full blocks (Y axis first, then X, then Z). */
    public void move(MoverType type, Vec3 movement) {
        double[] lo = {bb.minX, bb.minY, bb.minZ}, hi = {bb.maxX, bb.maxY, bb.maxZ};
        double[] want = {movement.x, movement.y, movement.z}, got = new double[3];
        // Minecraft also moves along Y first, but then takes the larger horizontal axis first, and
        // it handles partial shapes and stepping up.
        for (int axis : new int[]{1, 0, 2}) {
            double d = collide(lo, hi, axis, want[axis]);
            lo[axis] += d; hi[axis] += d; got[axis] = d;
        }
        boolean hitY = got[1] != want[1];
        onGround = hitY && want[1] < 0;
        if (got[1] < 0) fallDistance -= (float) got[1]; else if (onGround) fallDistance = 0;
        setPos(position.x + got[0], position.y + got[1], position.z + got[2]);
        Vec3 v = deltaMovement;
        deltaMovement = new Vec3(got[0] != want[0] ? 0 : v.x, hitY ? 0 : v.y, got[2] != want[2] ? 0 : v.z);
    }

    private double collide(double[] lo, double[] hi, int axis, double d) {
        if (d == 0 || level == null) return d;
        double[] l = lo.clone(), h = hi.clone();
        if (d > 0) h[axis] += d; else l[axis] += d;
        for (int x = (int) Math.floor(l[0]); x <= (int) Math.floor(h[0] - 1e-7); x++)
            for (int y = (int) Math.floor(l[1]); y <= (int) Math.floor(h[1] - 1e-7); y++)
                for (int z = (int) Math.floor(l[2]); z <= (int) Math.floor(h[2] - 1e-7); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!level.getBlockState(pos).isCollisionShapeFullBlock(level, pos)) continue;
                    int[] b = {x, y, z};
                    boolean overlaps = true;
                    for (int o = 0; o < 3; o++)
                        if (o != axis && (b[o] >= hi[o] - 1e-7 || b[o] + 1 <= lo[o] + 1e-7)) overlaps = false;
                    if (!overlaps) continue;
                    if (d > 0 && b[axis] >= hi[axis] - 1e-7) d = Math.min(d, b[axis] - hi[axis]);
                    else if (d < 0 && b[axis] + 1 <= lo[axis] + 1e-7) d = Math.max(d, b[axis] + 1 - lo[axis]);
                }
        return d;
    }

    // fluids
    public boolean isInWater() { return level != null && level.getFluidState(blockPosition()).is(FluidTags.WATER); }
    /**
     * Like isInWater, tests only the block at the feet; Minecraft measures fluid across the whole
     * bounding box.
     */
    public boolean isInLava() { return level != null && level.getFluidState(blockPosition()).is(FluidTags.LAVA); }
    /**
     * Any level-wide rain counts here; Minecraft needs rain falling at the entity's own position.
     */
    public boolean isInWaterOrRain() { return isInWater() || (level != null && level.isRaining()); }
    public boolean isEyeInFluid(TagKey<Fluid> fluid) {
        return level != null && level.getFluidState(BlockPos.containing(getX(), getEyeY(), getZ())).is(fluid);
    }
    public boolean isUnderWater() { return isEyeInFluid(FluidTags.WATER); }
    public int getAirSupply() { return airSupply; }
    public void setAirSupply(int air) { airSupply = air; }
    public int getMaxAirSupply() { return 300; }

    // life
    public boolean isAlive() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public void remove(RemovalReason reason) { removalReason = reason; }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public boolean hurt(DamageSource source, float amount) { return false; }
    /**
     * Always false; Minecraft compares scoreboard teams.
     */
    public boolean isAlliedTo(Entity other) { return false; }
    public boolean isSpectator() { return false; }
    /**
     * Always false here; Minecraft reads the entity's glowing flag.
     */
    public boolean isCurrentlyGlowing() { return false; }

    public void tick() { baseTick(); }

    public void baseTick() {
        xo = xOld = getX(); yo = yOld = getY(); zo = zOld = getZ();
        yRotO = yRot; xRotO = xRot;
        if (invulnerableTime > 0) invulnerableTime--;
        // Air stops at -20 with no drowning damage; Minecraft's LivingEntity hurts the entity
        // there and resets air to 0.
        if (isUnderWater()) airSupply = Math.max(-20, airSupply - 1);
        else airSupply = Math.min(getMaxAirSupply(), airSupply + 4);
        tickCount++;
    }

    /** Gravity, movement and drag for entities without their own travel. */
    protected void simpleTravel(double gravity) {
        move(MoverType.SELF, deltaMovement);
        Vec3 v = deltaMovement;
        double drag = isInWater() ? 0.8 : 0.98;
        double ground = onGround ? 0.6 : 1.0;
        setDeltaMovement(v.x * drag * ground, (v.y - (noGravity ? 0 : gravity)) * drag, v.z * drag * ground);
    }

    @Override public String toString() { return getClass().getSimpleName() + "[" + id + " " + getName().getString() + " @ " + position + "]"; }
}
