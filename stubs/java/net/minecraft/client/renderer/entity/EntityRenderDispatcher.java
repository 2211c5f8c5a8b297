package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;

/**
 * Stand-in for Minecraft's EntityRenderDispatcher: picks the renderer of an entity (players by skin model, others
 * a plain box) and draws it at camera-relative coordinates. Host part: every entity drawn in the
 * current frame is recorded in {@link #rendered}.
 */
public class EntityRenderDispatcher {
    public final List<Entity> rendered = new ArrayList<>();
    Map<PlayerSkin.Model, PlayerRenderer> playerRenderers = new HashMap<>();
    private EntityRenderer<Entity> fallback;

    /** Host part: builds the wide and slim player renderers and the box renderer. */
    public void createRenderers(EntityRendererProvider.Context context) {
        playerRenderers = new HashMap<>();
        playerRenderers.put(PlayerSkin.Model.WIDE, new PlayerRenderer(context, false));
        playerRenderers.put(PlayerSkin.Model.SLIM, new PlayerRenderer(context, true));
        fallback = new EntityRenderer<>(context);
    }

    public Map<PlayerSkin.Model, PlayerRenderer> getSkinMap() { return playerRenderers; }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        if (entity instanceof AbstractClientPlayer player) return (EntityRenderer<? super T>) (EntityRenderer<?>) playerRenderers.get(player.getSkin().model());
        return fallback;
    }

    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTick,
                                          PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        rendered.add(entity);
        poseStack.pushPose();
        poseStack.translate(x, y, z);
        getRenderer(entity).render(entity, rotationYaw, partialTick, poseStack, bufferSource, packedLight);
        poseStack.popPose();
    }

    public <E extends Entity> int getPackedLightCoords(E entity, float partialTick) {
        return LightTexture.FULL_BRIGHT;
    }
}
