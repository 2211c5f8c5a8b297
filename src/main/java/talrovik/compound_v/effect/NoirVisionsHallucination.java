package talrovik.compound_v.effect;

import net.minecraft.resources.ResourceLocation;

/**
 * Spawn info for a single Noir Visions hallucination.
 */
public record NoirVisionsHallucination(
        int id,
        ResourceLocation entityType,
        double x, double y, double z,
        float yRot,
        boolean hostile,
        boolean tamed,
        int burnTicks
) {}
