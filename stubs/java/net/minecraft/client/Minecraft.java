package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import io.netty.buffer.Unpooled;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.MobEffectTextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerListener;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for Minecraft's Minecraft (the client): a LocalPlayer mirrored from its server player each tick, a
 * ClientLevel over the server level, screens, menus opened by the server, key and mouse input, and a frame painted
 * into a BufferedImage (camera and fog events, level stages, entities, block entity renderers into recording
 * buffers, the HUD layers, the action bar and the open screen). Host part: join, pressKey/releaseKey, scroll, click,
 * frame and the last frame's fog, camera and GUI record.
 */
public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public MultiPlayerGameMode gameMode;
    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final Window window = new Window();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final MobEffectTextureManager mobEffectTextures = new MobEffectTextureManager();
    private final ModelManager modelManager = new ModelManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private MinecraftServer server;
    private ServerPlayer serverPlayer;
    private ServerData currentServer;
    private AbstractContainerMenu syncedServerMenu;
    private ContainerListener menuListener;
    private Component shownActionBar;
    private int overlayMessageTime;
    /** Host part: the mouse position (GUI pixels) the screen is drawn with; set by click. */
    public double mouseX = -1, mouseY = -1;
    /** Host part: what the last frame used: fog colour and distances, and its GUI painter (strings and sprites drawn). */
    public float fogRed, fogGreen, fogBlue, fogStart, fogEnd;
    public GuiGraphics lastGui;

    public Minecraft() { instance = this; }

    public static Minecraft getInstance() { return instance; }

    public Window getWindow() { return window; }
    public EntityModelSet getEntityModels() { return entityModels; }
    public MobEffectTextureManager getMobEffectTextures() { return mobEffectTextures; }
    public ModelManager getModelManager() { return modelManager; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public ServerData getCurrentServer() { return currentServer; }
    public MinecraftServer getSingleplayerServer() { return currentServer == null ? server : null; }

    /** Queues work for the start of the next client tick. */
    public void execute(Runnable task) { tasks.add(task); }

    /** Host part: builds the entity and block entity renderers from what was registered. */
    public void createRenderers() {
        entityRenderDispatcher.createRenderers(new EntityRendererProvider.Context(entityModels));
        blockEntityRenderDispatcher.setRenderers(BlockEntityRenderers.createEntityRenderers(new BlockEntityRendererProvider.Context()));
    }

    /** Host part: joins the integrated server as the client of this server player (the screen closes, input resets). */
    public void join(MinecraftServer server, ServerPlayer serverPlayer) {
        this.server = server;
        this.serverPlayer = serverPlayer;
        currentServer = null;
        screen = null;
        tasks.clear();
        syncedServerMenu = null;
        shownActionBar = null;
        overlayMessageTime = 0;
        options.hideGui = false;
        InputConstants.HELD.clear();
        for (KeyMapping m : options.keyMappings) {
            m.setDown(false);
            while (m.consumeClick()) { }
        }
        level = new ClientLevel(serverPlayer.level());
        player = new LocalPlayer(level, serverPlayer);
        level.addFreshEntity(player);
        gameMode = new MultiPlayerGameMode(this);
    }

    /** Host part: the server player this client plays as. */
    public ServerPlayer serverPlayer() { return serverPlayer; }

    /** Host part: acts as connected to a dedicated server (getCurrentServer set, no singleplayer server); null leaves. */
    public void setCurrentServer(ServerData data) { currentServer = data; }

    public void setScreen(Screen newScreen) {
        if (screen != null && screen != newScreen) screen.removed();
        screen = newScreen;
        if (newScreen != null) {
            KeyMapping.releaseAll();
            newScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    // ---- input (host part)

    /** A key goes down: to the open screen, else to the key mappings (click and down); F1 toggles the HUD. */
    public void pressKey(int glfwKey) {
        InputConstants.HELD.add(glfwKey);
        if (screen != null) {
            // Scancode and modifiers are always 0 here, unlike Minecraft, which passes GLFW's
            // values.
            screen.keyPressed(glfwKey, 0, 0);
            return;
        }
        InputConstants.Key key = InputConstants.Type.KEYSYM.getOrCreate(glfwKey);
        KeyMapping.click(key);
        KeyMapping.set(key, true);
        if (glfwKey == GLFW.GLFW_KEY_F1) options.hideGui = !options.hideGui;
    }

    public void releaseKey(int glfwKey) {
        InputConstants.HELD.remove(glfwKey);
        KeyMapping.set(InputConstants.Type.KEYSYM.getOrCreate(glfwKey), false);
    }

    /** A wheel turn: to the open screen, else MouseScrollingEvent and, unless cancelled, the hotbar selection. */
    public void scroll(double delta) {
        // The open screen always gets the window centre (213.5, 120 in GUI pixels) as the pointer,
        // unlike Minecraft, which passes the actual cursor position.
        double x = window.getGuiScaledWidth() / 2.0, y = window.getGuiScaledHeight() / 2.0;
        if (screen != null) {
            screen.mouseScrolled(x, y, 0, delta);
            return;
        }
        if (NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(delta)).isCanceled() || serverPlayer == null || delta == 0) return;
        serverPlayer.getInventory().selected = Math.floorMod(serverPlayer.getInventory().selected - (int) Math.signum(delta), 9);
    }

    /** A mouse click (press and release) at GUI coordinates on the open screen. */
    public void click(double x, double y, int button) {
        mouseX = x;
        mouseY = y;
        // With no screen open, a click does nothing here, whereas Minecraft would attack or use an
        // item.
        if (screen == null) return;
        Screen target = screen;
        target.mouseClicked(x, y, button);
        target.mouseReleased(x, y, button);
    }

    // ---- tick

    /** Runs queued work, mirrors the server player, syncs or opens menus, then posts ClientTickEvent.Pre and Post. */
    public void tick() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
        if (player != null) {
            player.mirror();
            syncMenu();
            openPendingMenu();
            noteActionBar();
            if (overlayMessageTime > 0) overlayMessageTime--;
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (screen != null) screen.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    private void noteActionBar() {
        if (player.lastActionBar != shownActionBar) {
            shownActionBar = player.lastActionBar;
            overlayMessageTime = 60;
        }
    }

    private void openPendingMenu() {
        ServerPlayer.MenuOpen open = serverPlayer.pendingMenuOpen;
        if (open == null) return;
        serverPlayer.pendingMenuOpen = null;
        AbstractContainerMenu serverMenu = open.menu();
        if (serverPlayer.containerMenu != serverMenu) return;
        // This replaces Minecraft's open-screen packet. The client menu is built in-process from
        // the server menu's type and extra data, and the slot listener below copies server slot
        // and data changes straight across instead of syncing them over the network.
        RegistryFriendlyByteBuf extra = new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(open.extraData()), server.registryAccess());
        AbstractContainerMenu menu = serverMenu.getType().create(serverMenu.containerId, player.getInventory(), extra);
        player.containerMenu = menu;
        syncedServerMenu = serverMenu;
        menuListener = new ContainerListener() {
            @Override
            public void slotChanged(AbstractContainerMenu m, int index, ItemStack stack) {
                AbstractContainerMenu client = player.containerMenu;
                if (client != null && index < client.slots.size() && !ItemStack.matches(client.slots.get(index).getItem(), stack)) {
                    client.slots.get(index).set(stack.copy());
                }
            }

            @Override
            public void dataChanged(AbstractContainerMenu m, int index, int value) {
                if (player.containerMenu != null) player.containerMenu.setData(index, value);
            }
        };
        serverMenu.addSlotListener(menuListener);
        serverMenu.sendAllDataToRemote();
        Screen menuScreen = MenuScreens.getScreen(menu, player.getInventory(), open.title());
        if (menuScreen != null) setScreen(menuScreen);
    }

    /** Host part: brings the client's menu in line with the server's (closing it when the server's is gone). */
    public void syncMenu() {
        AbstractContainerMenu serverMenu = serverPlayer.containerMenu;
        if (syncedServerMenu != null && (player.containerMenu == null || serverMenu != syncedServerMenu)) {
            syncedServerMenu.removeSlotListener(menuListener);
            syncedServerMenu = null;
            if (player.containerMenu != null) {
                player.containerMenu = null;
                if (screen instanceof AbstractContainerScreen) setScreen(null);
            }
        }
        if (syncedServerMenu != null) {
            syncedServerMenu.broadcastChanges();
            // The carried stack is copied from the server menu every tick here, rather than sent
            // only when it changes.
            player.containerMenu.setCarried(serverMenu.getCarried().copy());
        }
    }

    // ---- frame

    public BufferedImage frame() { return frame(1.0f); }

    /** Paints one frame (GUI-scaled size) and returns it. */
    public BufferedImage frame(float partialTick) {
        BufferedImage image = new BufferedImage(window.getGuiScaledWidth(), window.getGuiScaledHeight(), BufferedImage.TYPE_INT_ARGB);
        GuiGraphics gui = new GuiGraphics(image);
        lastGui = gui;
        DeltaTracker delta = new DeltaTracker.DefaultValue(partialTick);
        renderBuffers.reset();
        entityRenderDispatcher.rendered.clear();
        if (player != null && level != null) {
            renderLevel(gui, partialTick, delta);
            noteActionBar();
            if (!options.hideGui) renderHud(gui);
        } else {
            gui.fill(0, 0, image.getWidth(), image.getHeight(), 0xFF000000);
        }
        if (screen != null) screen.render(gui, (int) mouseX, (int) mouseY, partialTick);
        return image;
    }

    private static <E extends Event> E post(E event) { return NeoForge.EVENT_BUS.post(event); }

    private void renderLevel(GuiGraphics gui, float pt, DeltaTracker delta) {
        Camera camera = gameRenderer.getMainCamera();
        camera.setup(player, pt);
        ViewportEvent.ComputeCameraAngles angles = post(new ViewportEvent.ComputeCameraAngles(pt, camera.getYRot(), camera.getXRot(), 0));
        camera.setRotation(angles.getYaw(), angles.getPitch());
        camera.setRoll(angles.getRoll());

        boolean underWater = player.isUnderWater();
        float daylight = 1.0f - level.getStarBrightness(pt) * 2.0f;
        // This simple daylight, rain and water formula stands in for Minecraft's fog colour, which
        // depends on biome, sky and more.
        float brightness = 0.2f + 0.8f * daylight * (level.isRaining() ? 0.6f : 1.0f);
        float r = underWater ? 0.02f : 0.75f, g = underWater ? 0.05f : 0.85f, b = underWater ? 0.2f : 1.0f;
        ViewportEvent.ComputeFogColor fog = post(new ViewportEvent.ComputeFogColor(pt, r * brightness, g * brightness, b * brightness));
        fogRed = fog.getRed();
        fogGreen = fog.getGreen();
        fogBlue = fog.getBlue();
        // Fixed fog distances of 192 blocks (96 under water) replace Minecraft's, which follow the
        // render distance.
        float far = underWater ? 96f : 192f, near = underWater ? -8f : far * 0.9f;
        ViewportEvent.RenderFog distances = post(new ViewportEvent.RenderFog(pt, near, far));
        fogStart = distances.isCanceled() ? distances.getNearPlaneDistance() : near;
        fogEnd = distances.isCanceled() ? distances.getFarPlaneDistance() : far;
        // The level is drawn as one flat fill of the fog colour, and no terrain is rendered.
        gui.fill(0, 0, gui.guiWidth(), gui.guiHeight(), 0xFF000000 | channel(fogRed) << 16 | channel(fogGreen) << 8 | channel(fogBlue));

        PoseStack poseStack = new PoseStack();
        MultiBufferSource.BufferSource buffers = renderBuffers.bufferSource();
        Vec3 cam = camera.getPosition();
        for (Entity e : level.getAllEntities()) {
            entityRenderDispatcher.render(e, e.xo + (e.getX() - e.xo) * pt - cam.x, e.yo + (e.getY() - e.yo) * pt - cam.y,
                    e.zo + (e.getZ() - e.zo) * pt - cam.z, e.yRotO + (e.getYRot() - e.yRotO) * pt, pt, poseStack, buffers,
                    entityRenderDispatcher.getPackedLightCoords(e, pt));
        }
        // Only AFTER_ENTITIES and AFTER_BLOCK_ENTITIES are posted here; Minecraft posts further
        // stages, such as after the sky and after solid blocks.
        stage(RenderLevelStageEvent.Stage.AFTER_ENTITIES, poseStack, delta, camera);
        blockEntityRenderDispatcher.camera = camera;
        for (BlockEntity be : new ArrayList<>(level.blockEntities())) blockEntityRenderDispatcher.render(be, pt, poseStack, buffers);
        stage(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, poseStack, delta, camera);
        buffers.endBatch();
    }

    private static int channel(float v) { return Math.max(0, Math.min(255, (int) (v * 255))); }

    private void stage(RenderLevelStageEvent.Stage stage, PoseStack poseStack, DeltaTracker delta, Camera camera) {
        post(new RenderLevelStageEvent(stage, poseStack, delta, camera));
    }

    private void renderHud(GuiGraphics gui) {
        for (var layer : VanillaGuiLayers.ORDER) {
            if (((ICancellableEvent) post(new RenderGuiLayerEvent.Pre(layer, gui))).isCanceled()) continue;
            drawLayer(layer, gui);
            post(new RenderGuiLayerEvent.Post(layer, gui));
        }
    }

    private void drawLayer(net.minecraft.resources.ResourceLocation layer, GuiGraphics gui) {
        // Layers are plain coloured rectangles here, not Minecraft's sprites, and any layer not
        // matched below, such as food or armour, draws nothing.
        int w = gui.guiWidth(), h = gui.guiHeight(), left = w / 2 - 91;
        boolean survival = !player.isCreative() && !player.isSpectator();
        if (layer.equals(VanillaGuiLayers.CROSSHAIR) && screen == null) {
            gui.fill(w / 2 - 4, h / 2, w / 2 + 5, h / 2 + 1, 0xFFFFFFFF);
            gui.fill(w / 2, h / 2 - 4, w / 2 + 1, h / 2 + 5, 0xFFFFFFFF);
        } else if (layer.equals(VanillaGuiLayers.HOTBAR)) {
            gui.fill(left, h - 22, left + 182, h, 0xC0303030);
            int selected = player.getInventory().selected;
            gui.fill(left + selected * 20, h - 22, left + selected * 20 + 22, h, 0xFFE0E0E0);
            gui.fill(left + selected * 20 + 2, h - 20, left + selected * 20 + 20, h - 2, 0xC0303030);
            for (int i = 0; i < 9; i++) {
                ItemStack stack = player.getInventory().getItem(i);
                gui.renderItem(stack, left + 3 + i * 20, h - 19);
                gui.renderItemDecorations(font, stack, left + 3 + i * 20, h - 19);
            }
        } else if (layer.equals(VanillaGuiLayers.PLAYER_HEALTH) && survival) {
            // Each heart is either full or empty here, with no half hearts: health 7 fills
            // ceil(3.5) = 4.
            int hearts = (int) Math.ceil(player.getHealth() / 2);
            for (int i = 0; i < 10; i++) gui.fill(left + i * 8, h - 39, left + i * 8 + 7, h - 32, i < hearts ? 0xFFE01010 : 0xFF400000);
        } else if (layer.equals(VanillaGuiLayers.AIR_LEVEL) && survival && player.getAirSupply() < player.getMaxAirSupply()) {
            int bubbles = (int) Math.ceil(Math.max(0, player.getAirSupply()) * 10.0 / player.getMaxAirSupply());
            for (int i = 0; i < bubbles; i++) gui.fill(left + 182 - 8 - i * 8, h - 49, left + 182 - 1 - i * 8, h - 42, 0xFF60A0FF);
        } else if (layer.equals(VanillaGuiLayers.EXPERIENCE_BAR) && survival) {
            gui.fill(left, h - 29, left + 182, h - 24, 0xFF202020);
        } else if (layer.equals(VanillaGuiLayers.OVERLAY_MESSAGE) && overlayMessageTime > 0 && shownActionBar != null) {
            gui.drawCenteredString(font, shownActionBar, w / 2, h - 68, 0xFFFFFFFF);
        }
    }
}
