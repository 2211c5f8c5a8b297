package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;

/** Stand-in for Minecraft's EntityModelSet: bakes the player layers (wide and slim) into ModelPart trees. */
public class EntityModelSet {
    /**
     * Only the wide and slim player layers exist here and any other layer throws, whereas
     * Minecraft bakes every layer definition it has.
     */
    public ModelPart bakeLayer(ModelLayerLocation location) {
        boolean slim = location.equals(ModelLayers.PLAYER_SLIM);
        if (!slim && !location.equals(ModelLayers.PLAYER)) throw new IllegalArgumentException("No model for layer " + location);
        float arm = slim ? 3 : 4, armY = slim ? 2.5f : 2;
        return new ModelPart(List.of(), Map.ofEntries(
                Map.entry("head", part(0, 0, 0, -4, -8, -4, 8, 8, 8, 0)),
                Map.entry("hat", part(0, 0, 0, -4, -8, -4, 8, 8, 8, 0.5f)),
                Map.entry("body", part(0, 0, 0, -4, 0, -2, 8, 12, 4, 0)),
                Map.entry("jacket", part(0, 0, 0, -4, 0, -2, 8, 12, 4, 0.25f)),
                Map.entry("right_arm", part(-5, armY, 0, 1 - arm, -2, -2, arm, 12, 4, 0)),
                Map.entry("right_sleeve", part(-5, armY, 0, 1 - arm, -2, -2, arm, 12, 4, 0.25f)),
                Map.entry("left_arm", part(5, armY, 0, -1, -2, -2, arm, 12, 4, 0)),
                Map.entry("left_sleeve", part(5, armY, 0, -1, -2, -2, arm, 12, 4, 0.25f)),
                Map.entry("right_leg", part(-1.9f, 12, 0, -2, 0, -2, 4, 12, 4, 0)),
                Map.entry("right_pants", part(-1.9f, 12, 0, -2, 0, -2, 4, 12, 4, 0.25f)),
                Map.entry("left_leg", part(1.9f, 12, 0, -2, 0, -2, 4, 12, 4, 0)),
                Map.entry("left_pants", part(1.9f, 12, 0, -2, 0, -2, 4, 12, 4, 0.25f))));
    }

    private static ModelPart part(float px, float py, float pz, float x, float y, float z, float w, float h, float d, float grow) {
        ModelPart part = new ModelPart(List.<float[]>of(new float[] {x - grow, y - grow, z - grow, x + w + grow, y + h + grow, z + d + grow}), Map.of());
        part.setPos(px, py, pz);
        return part;
    }
}
