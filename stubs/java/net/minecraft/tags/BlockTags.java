package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** Stand-in for Minecraft's BlockTags: the block tag keys callers name. */
public final class BlockTags {
    /**
     * Minecraft's BlockTags defines many more keys than these four.
     */
    public static final TagKey<Block> IMPERMEABLE = create("impermeable"), LEAVES = create("leaves"),
            LOGS = create("logs"), PLANKS = create("planks");

    private BlockTags() {}

    private static TagKey<Block> create(String name) { return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name)); }
}
