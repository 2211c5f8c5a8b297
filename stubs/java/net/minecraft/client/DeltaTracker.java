package net.minecraft.client;

/** Stand-in for Minecraft's DeltaTracker: the partial tick of the frame being drawn. */
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);

    class DefaultValue implements DeltaTracker {
        private final float value;

        public DefaultValue(float value) { this.value = value; }

        public float getGameTimeDeltaPartialTick(boolean runsNormally) { return value; }
    }
}
