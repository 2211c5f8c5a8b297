package net.minecraft.world.level.block;

/** Stand-in for Minecraft's StainedGlassPaneBlock: a coloured glass pane. */
public class StainedGlassPaneBlock extends IronBarsBlock {
    public StainedGlassPaneBlock(Properties properties) { super(properties); }
}
