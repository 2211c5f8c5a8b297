package talrovik.compound_v.machines;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import standin.Game;

/** The machine tests' player: places a machine, opens its screen, moves items only by clicks on its slots. */
final class Machine {
    final Game game = Game.start();
    final ServerPlayer player = game.player();
    final BlockPos pos = new BlockPos(2, 0, 0);
    private final int width, height;

    Machine(Supplier<Block> block) { this(block, 176, 166); }

    Machine(Supplier<Block> block, int width, int height) {
        this.width = width;
        this.height = height;
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block.get()));
        use(pos.below());
        open();
    }

    private void use(BlockPos target) {
        player.gameMode.useItemOn(player, game.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(target), Direction.UP, target, false));
    }

    void open() {
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        use(pos);
        game.tick();
    }

    void tick(int n) { game.tick(n); }

    AbstractContainerMenu menu() { return game.client().player.containerMenu; }

    ItemStack slot(int n) { return menu().slots.get(n).getItem(); }

    int left() { return (game.client().screen.width - width) / 2; }

    int top() { return (game.client().screen.height - height) / 2; }

    void click(int n) {
        Slot slot = menu().slots.get(n);
        game.client().click(left() + slot.x + 8, top() + slot.y + 8, 0);
        game.client().mouseX = game.client().mouseY = 0;
    }

    /** Puts the stack in hotbar slot 0 and carries it by clicks into slot n (back, if refused). */
    void put(ItemStack stack, int n) {
        int hotbar = menu().slots.size() - 9;
        player.getInventory().setItem(0, stack);
        click(hotbar);
        click(n);
        if (!menu().getCarried().isEmpty()) click(hotbar);
    }

    /** Carries slot n's stack by clicks into hotbar slot 8 and takes it from there. */
    ItemStack take(int n) {
        click(n);
        click(menu().slots.size() - 1);
        return player.getInventory().removeItemNoUpdate(8);
    }

    /** Pixels of the colour rgb in the rectangle (panel-relative). */
    int count(BufferedImage frame, int x, int y, int w, int h, int rgb) {
        int n = 0;
        for (int i = 0; i < w; i++) for (int j = 0; j < h; j++) if (frame.getRGB(left() + x + i, top() + y + j) == rgb) n++;
        return n;
    }

    /** Pink pixels of the 48 px bar whose track starts at (x, y). */
    int bar(BufferedImage frame, int x, int y) { return count(frame, x + 2, y + 2, 48, 6, 0xFFFF55B8); }

    /** The panel's field spans it, unlike the world beside it, which one backdrop dims; a dark frame sits by each machine slot. */
    boolean showsPanelAndSlots(BufferedImage frame) {
        int field = frame.getRGB(left() + 4, top() + 60);
        boolean shown = count(frame, width - 5, 60, 1, 1, field) == 1 && count(frame, -1, 60, 1, 1, field) == 0;
        Screen screen = game.client().screen;
        game.client().screen = null;
        BufferedImage world = game.frame();
        game.client().screen = screen;
        screen.renderBackground(new GuiGraphics(world), 0, 0, 1f);
        shown &= frame.getRGB(left() - 1, top() + 60) == world.getRGB(left() - 1, top() + 60);
        for (Slot s : menu().slots.subList(0, menu().slots.size() - 36)) shown &= count(frame, s.x - 1, s.y - 1, 1, 1, 0xFF0A1118) == 1;
        return shown;
    }

    /** Mean x and z of what the block's renderer drew, from the block's centre. */
    double[] drawnOffset() {
        game.frame();
        List<float[]> drawn = game.client().renderBuffers().bufferSource().getBuffer(RenderType.translucent()).vertices;
        Vec3 centre = Vec3.atCenterOf(pos).subtract(game.client().gameRenderer.getMainCamera().getPosition());
        double x = 0, z = 0;
        for (float[] v : drawn) { x += v[0]; z += v[2]; }
        return new double[] {x / drawn.size() - centre.x, z / drawn.size() - centre.z};
    }

    /** Turned from north to east, the block model turns a quarter clockwise seen from above: what lay south of the centre lies west. */
    boolean drawingTurnsWithTheBlock() {
        double[] north = drawnOffset();
        game.level().setBlock(pos, game.level().getBlockState(pos).setValue(HorizontalDirectionalBlock.FACING, Direction.EAST), 3);
        double[] east = drawnOffset();
        return Math.hypot(north[0], north[1]) > 0.01 && Math.abs(east[0] + north[1]) < 1e-3 && Math.abs(east[1] - north[0]) < 1e-3;
    }

    int quads() {
        game.frame();
        return game.client().renderBuffers().bufferSource().getBuffer(RenderType.translucent()).quadCount();
    }
}
