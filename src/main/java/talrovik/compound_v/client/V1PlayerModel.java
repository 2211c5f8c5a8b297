/*
 * Player model that swaps in a drinking pose while the entity's persistent "compound_v_v1_drink"
 * counter is positive. When the counter is not positive, it puts the body, head, hat, arms and
 * legs back at the offsets they had when the model was built. Each frame, setupAnim runs the
 * standard player animation first. It then either hands the pose to V1DrinkAnimationHandler or
 * restores the saved positions.
 */
package talrovik.compound_v.client;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;

/**
 * Custom PlayerModel for V1 animations.
 * Restores the parts' base positions whenever V1 is not active.
 */
public class V1PlayerModel extends PlayerModel<AbstractClientPlayer> {
    /**
     * Field initialisers run after the PlayerModel constructor returns, so these capture the part
     * offsets as the parent left them; they are the only record of the rest pose that
     * resetPositions writes back.
     */
    private final float baseBodyX = this.body.x, baseBodyY = this.body.y, baseBodyZ = this.body.z;
    private final float baseHeadX = this.head.x, baseHeadY = this.head.y, baseHeadZ = this.head.z;
    private final float baseHatX = this.hat.x, baseHatY = this.hat.y, baseHatZ = this.hat.z;
    private final float baseRightArmX = this.rightArm.x, baseRightArmY = this.rightArm.y, baseRightArmZ = this.rightArm.z;
    private final float baseLeftArmX = this.leftArm.x, baseLeftArmY = this.leftArm.y, baseLeftArmZ = this.leftArm.z;
    private final float baseRightLegX = this.rightLeg.x, baseRightLegY = this.rightLeg.y, baseRightLegZ = this.rightLeg.z;
    private final float baseLeftLegX = this.leftLeg.x, baseLeftLegY = this.leftLeg.y, baseLeftLegZ = this.leftLeg.z;

    public V1PlayerModel(ModelPart root, boolean slim) {
        super(root, slim);
    }

    @Override
    public void setupAnim(AbstractClientPlayer entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                          float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        
        // CompoundTag.getInt yields 0 for an absent key, so an entity that never had the counter
        // set takes the reset branch.
        int ticks = entity.getPersistentData().getInt("compound_v_v1_drink");
        if (ticks <= 0) {
            resetPositions();
        } else {
            // The drink pose replaces the walk pose just set, and the outer layers follow it.
            V1DrinkAnimationHandler.applyPose(this, entity);
            jacket.copyFrom(body); leftSleeve.copyFrom(leftArm); rightSleeve.copyFrom(rightArm); leftPants.copyFrom(leftLeg); rightPants.copyFrom(rightLeg);
        }
    }

    /**
     * Only the x/y/z pivot offsets are written back; rotations stay as super.setupAnim set them
     * this frame, and the outer layers are not touched here.
     */
    private void resetPositions() {
        // Reset all to base positions
        this.body.x = baseBodyX; this.body.y = baseBodyY; this.body.z = baseBodyZ;
        this.head.x = baseHeadX; this.head.y = baseHeadY; this.head.z = baseHeadZ;
        this.hat.x = baseHatX; this.hat.y = baseHatY; this.hat.z = baseHatZ;
        this.rightArm.x = baseRightArmX; this.rightArm.y = baseRightArmY; this.rightArm.z = baseRightArmZ;
        this.leftArm.x = baseLeftArmX; this.leftArm.y = baseLeftArmY; this.leftArm.z = baseLeftArmZ;
        this.rightLeg.x = baseRightLegX; this.rightLeg.y = baseRightLegY; this.rightLeg.z = baseRightLegZ;
        this.leftLeg.x = baseLeftLegX; this.leftLeg.y = baseLeftLegY; this.leftLeg.z = baseLeftLegZ;
    }
}
