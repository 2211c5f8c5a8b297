/*
 * A countdown in the player's persistent data drives the drink pose. applyPose turns the remaining
 * count into elapsed seconds, samples the loaded rotation keyframes for each bone and writes them
 * straight over the model's rotations; position keyframes are not used. onRenderPlayerPost then
 * zeroes the rotations of the same seven parts after every player render, drinking or not, so a
 * pose does not carry into the next use of the model.
 */
package talrovik.compound_v.client;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;

/**
 * Applies the v1 drinking animation to the player model during rendering
 * and resets the posed parts afterwards.
 */
public class V1DrinkAnimationHandler {
    private static final String DATA_KEY = "compound_v_v1_drink";

    /**
     * Called by V1PlayerModel.setupAnim after the model's own pose, which the renderer sets after
     * RenderPlayerEvent.Pre and which would overwrite these rotations.
     */
    public static void applyPose(PlayerModel<?> model, Player player) {
        // A player without this key reads as 0, so the pose is left untouched.
        int ticksRemaining = player.getPersistentData().getInt(DATA_KEY);

        if (ticksRemaining <= 0) {
            return;
        }

        // Example: with 49 ticks remaining, 249 - 49 = 200, which is 10 seconds into the
        // animation.
        int currentTick = V1AnimationData.ANIMATION_LENGTH_TICKS - ticksRemaining;
        float timeSeconds = currentTick / 20.0f;

        // Apply animation values
        float[] head = V1AnimationData.getRotationRadians("Head", timeSeconds);
        model.head.xRot = head[0];
        model.head.yRot = head[1];
        model.head.zRot = head[2];
        // The hat layer copies the head so both move as one.
        model.hat.xRot = head[0];
        model.hat.yRot = head[1];
        model.hat.zRot = head[2];

        float[] body = V1AnimationData.getRotationRadians("Body", timeSeconds);
        float[] waist = V1AnimationData.getRotationRadians("Waist", timeSeconds);
        // The model has no separate waist part, so both bones' rotations are summed onto the body.
        model.body.xRot = body[0] + waist[0];
        model.body.yRot = body[1] + waist[1];
        model.body.zRot = body[2] + waist[2];

        float[] rArm = V1AnimationData.getRotationRadians("Right Arm", timeSeconds);
        model.rightArm.xRot = rArm[0];
        model.rightArm.yRot = rArm[1];
        model.rightArm.zRot = rArm[2];

        float[] lArm = V1AnimationData.getRotationRadians("Left Arm", timeSeconds);
        model.leftArm.xRot = lArm[0];
        model.leftArm.yRot = lArm[1];
        model.leftArm.zRot = lArm[2];

        float[] rLeg = V1AnimationData.getRotationRadians("Right Leg", timeSeconds);
        model.rightLeg.xRot = rLeg[0];
        model.rightLeg.yRot = rLeg[1];
        model.rightLeg.zRot = rLeg[2];

        float[] lLeg = V1AnimationData.getRotationRadians("Left Leg", timeSeconds);
        model.leftLeg.xRot = lLeg[0];
        model.leftLeg.yRot = lLeg[1];
        model.leftLeg.zRot = lLeg[2];
    }

    @SubscribeEvent
    public static void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        if (!(event.getRenderer().getModel() instanceof PlayerModel<?> model)) {
            return;
        }

        resetPart(model.head);
        resetPart(model.hat);
        resetPart(model.body);
        resetPart(model.rightArm);
        resetPart(model.leftArm);
        resetPart(model.rightLeg);
        resetPart(model.leftLeg);
    }

    private static void resetPart(ModelPart part) {
        // Null parts are skipped.
        if (part == null) return;
        part.xRot = 0f;
        part.yRot = 0f;
        part.zRot = 0f;
    }
}
