package net.minecraft.client.renderer.entity;

import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's EntityRenderer: by default draws the entity's bounding box as one box. */
public class EntityRenderer<T extends Entity> {
    protected EntityRenderer(EntityRendererProvider.Context context) {}

    /**
     * Draws the bounding box as a box; Minecraft's base render draws only a name tag.
     */
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        float w = entity.getBbWidth() * 8, h = entity.getBbHeight() * 16;
        new ModelPart(List.<float[]>of(new float[] {-w, 0, -w, w, h, w}), Map.of())
                .render(poseStack, bufferSource.getBuffer(RenderType.solid()), packedLight, OverlayTexture.NO_OVERLAY);
    }
}
