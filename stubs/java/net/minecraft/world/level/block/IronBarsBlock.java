package net.minecraft.world.level.block;

/** Stand-in for Minecraft's IronBarsBlock: the thin pane-shaped blocks (iron bars, glass panes). */
public class IronBarsBlock extends Block {
    public IronBarsBlock(Properties properties) { super(properties.notFullCube()); }
}
