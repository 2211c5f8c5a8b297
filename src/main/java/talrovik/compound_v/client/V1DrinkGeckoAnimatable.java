/*
 * The predicate of a single controller plays the "v1" animation while the local client player's
 * drink countdown in persistent data is above zero, and otherwise stops the controller. Animation
 * time comes from getTick, which uses the passed player's tick count or falls back to the local
 * player's.
 */
package talrovik.compound_v.client;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

import software.bernie.geckolib.animatable.GeoReplacedEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Client-only proxy animatable that stands in for the player and plays the
 * V-1 drinking animation while the local player is drinking.
 */
public final class V1DrinkGeckoAnimatable implements GeoReplacedEntity {
    private static final RawAnimation DRINK = RawAnimation.begin().thenPlay("v1");

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this, true);

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition length of 0 switches into and out of the animation without blending.
        controllers.add(new AnimationController<>(this, "v1_drink", 0, state -> {
            Player player = Minecraft.getInstance().player;
            // The check reads the local player, not whichever entity is being drawn, and uses the
            // same key as V1DrinkAnimationHandler.
            if (player != null && player.getPersistentData().getInt("compound_v_v1_drink") > 0) {
                return state.setAndContinue(DRINK);
            }
            state.getController().stop();
            return PlayState.STOP;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public EntityType<?> getReplacingEntityType() {
        return EntityType.PLAYER;
    }

    @Override
    public double getTick(Object object) {
        if (object instanceof Player player) {
            return player.tickCount;
        }
        Player clientPlayer = Minecraft.getInstance().player;
        // With no local player, for example before a world is joined, time reads as 0.
        return clientPlayer == null ? 0D : clientPlayer.tickCount;
    }
}
