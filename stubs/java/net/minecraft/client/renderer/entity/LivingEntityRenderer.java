package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Quaternionf;

/** Stand-in for Minecraft's LivingEntityRenderer: poses its model from the entity (setupAnim) and draws it. */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M model;

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
    }

    public M getModel() { return model; }

    protected void setupModel(T entity, float partialTick) {
        float bodyYaw = entity.yBodyRotO + (entity.yBodyRot - entity.yBodyRotO) * partialTick;
        float headYaw = entity.yHeadRotO + (entity.yHeadRot - entity.yHeadRotO) * partialTick;
        float pitch = entity.xRotO + (entity.getXRot() - entity.xRotO) * partialTick;
        model.setupAnim(entity, entity.walkAnimation.position(partialTick), Math.min(1f, entity.walkAnimation.speed(partialTick)),
                entity.tickCount + partialTick, headYaw - bodyYaw, pitch);
    }

    /**
     * Draws with no hurt overlay, no render layers such as armour, and always the solid type;
     * Minecraft's renderer adds these and picks the render type from the entity's texture.
     */
    protected void drawModel(T entity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        float bodyYaw = entity.yBodyRotO + (entity.yBodyRot - entity.yBodyRotO) * partialTick;
        poseStack.pushPose();
        poseStack.mulPose(new Quaternionf().rotationY((float) Math.toRadians(180f - bodyYaw)));
        poseStack.scale(-1, -1, 1);
        poseStack.translate(0, -1.501f, 0);
        model.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.solid()), packedLight, OverlayTexture.NO_OVERLAY, 0xFFFFFFFF);
        poseStack.popPose();
    }
}
