/*
 * Points GeckoLib at the geometry, texture and animation file for the drink proxy; each getter
 * ignores the animatable and returns the same fixed location.
 */
package talrovik.compound_v.client;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class V1DrinkGeoModel extends GeoModel<V1DrinkGeckoAnimatable> {
    @Override
    public ResourceLocation getModelResource(V1DrinkGeckoAnimatable animatable) {
        return ResourceLocation.fromNamespaceAndPath("compound_v", "geo/model.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(V1DrinkGeckoAnimatable animatable) {
        return ResourceLocation.fromNamespaceAndPath("compound_v", "textures/entity/blood_beast_player_suit.png");
    }

    @Override
    public ResourceLocation getAnimationResource(V1DrinkGeckoAnimatable animatable) {
        // The same animation file that V1AnimationData reads from the classpath.
        return ResourceLocation.fromNamespaceAndPath("compound_v", "animations/v1.animation.json");
    }
}
