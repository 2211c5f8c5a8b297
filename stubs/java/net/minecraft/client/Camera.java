package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's Camera: first-person eye position and angles of the viewing entity (plus a roll). */
public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float xRot, yRot, roll;

    /** Puts the camera at the entity's eyes, interpolated by the partial tick. */
    public void setup(Entity entity, float partialTick) {
        double x = entity.xo + (entity.getX() - entity.xo) * partialTick;
        double y = entity.yo + (entity.getY() - entity.yo) * partialTick;
        double z = entity.zo + (entity.getZ() - entity.zo) * partialTick;
        position = new Vec3(x, y + entity.getEyeHeight(), z);
        setRotation(entity.getYRot(), entity.getXRot());
        roll = 0;
    }

    public void setRotation(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 getPosition() { return position; }
    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
    public float getRoll() { return roll; }
    public void setRoll(float roll) { this.roll = roll; }
}
