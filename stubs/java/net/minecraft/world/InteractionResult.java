package net.minecraft.world;

/** Stand-in for Minecraft's InteractionResult: the outcome of using an item, block or entity. */
public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;

    public boolean consumesAction() { return this == SUCCESS || this == CONSUME; }
}
