package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;

/** Stand-in for Minecraft's Blocks: the vanilla blocks the stand-in world uses, registered under "minecraft:" ids with their tags. */
public final class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().noCollission().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5F, 6.0F).requiresCorrectToolForDrops()));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5F)));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1.0F, 3600000.0F)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().strength(2.0F, 3.0F)), BlockTags.PLANKS);
    /**
     * This is a plain Block here, without the axis property the game's oak log has.
     */
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of().strength(2.0F)), BlockTags.LOGS);
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(Properties.of().strength(0.2F).noOcclusion()), BlockTags.LEAVES);
    public static final Block GLASS = register("glass", new Block(Properties.of().strength(0.3F).noOcclusion()), BlockTags.IMPERMEABLE);
    public static final Block GLASS_PANE = register("glass_pane", new IronBarsBlock(Properties.of().strength(0.3F).noOcclusion()));
    public static final Block WHITE_STAINED_GLASS_PANE = register("white_stained_glass_pane", new StainedGlassPaneBlock(Properties.of().strength(0.3F).noOcclusion()));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().noCollission().strength(100.0F)));
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().noCollission().strength(100.0F).lightLevel(s -> 15)));

    @SafeVarargs
    private static Block register(String id, Block block, TagKey<Block>... tags) {
        // Only the tags passed here are set, which is far fewer than Minecraft gives these blocks,
        // and stone and dirt get none.
        for (TagKey<Block> tag : tags) block.tags.add(tag.location());
        BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id), block);
        return block;
    }

    private Blocks() {}
}
