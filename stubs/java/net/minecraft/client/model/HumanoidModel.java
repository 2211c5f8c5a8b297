package net.minecraft.client.model;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/** Stand-in for Minecraft's HumanoidModel: head, hat, body, arms and legs; a plain walk swing and head look (the body's roll is left as it was). */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head, hat, body, rightArm, leftArm, rightLeg, leftLeg;

    public HumanoidModel(ModelPart root) {
        head = root.getChild("head");
        hat = root.getChild("hat");
        body = root.getChild("body");
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float rad = (float) Math.PI / 180f;
        head.yRot = netHeadYaw * rad;
        head.xRot = headPitch * rad;
        head.zRot = 0;
        body.xRot = body.yRot = 0;
        // Only a walk swing and head look are set here; Minecraft's HumanoidModel also poses the
        // arms for held items, crouching, swimming, riding and the attack swing.
        float swing = (float) Math.cos(limbSwing * 0.65f) * limbSwingAmount;
        rightArm.xRot = swing;
        leftArm.xRot = -swing;
        rightLeg.xRot = -swing * 1.4f;
        leftLeg.xRot = swing * 1.4f;
        rightArm.yRot = rightArm.zRot = leftArm.yRot = leftArm.zRot = 0;
        rightLeg.yRot = rightLeg.zRot = leftLeg.yRot = leftLeg.zRot = 0;
        hat.copyFrom(head);
    }

    protected List<ModelPart> parts() {
        return List.of(head, hat, body, rightArm, leftArm, rightLeg, leftLeg);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, int color) {
        for (ModelPart part : parts()) part.render(poseStack, consumer, light, overlay, color);
    }
}
