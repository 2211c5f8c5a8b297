package net.minecraft.world.entity;

/** Stand-in for Minecraft's WalkAnimationState: limb swing speed and position. */
public class WalkAnimationState {
    private float speedOld, speed, position;
    public void setSpeed(float speed) { this.speed = speed; }
    public void update(float target, float factor) {
        speedOld = speed;
        speed += (Math.min(target, 1.0f) - speed) * factor;
        position += speed;
    }
    public float speed(float partialTick) { return speedOld + (speed - speedOld) * partialTick; }
    public float position(float partialTick) { return position - speed * (1.0f - partialTick); }
}
