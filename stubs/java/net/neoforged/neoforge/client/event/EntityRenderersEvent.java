package net.neoforged.neoforge.client.event;

import java.util.Map;
import java.util.Set;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

/** Stand-in for NeoForge's EntityRenderersEvent: renderer registration and the built renderers (mod bus). */
public abstract class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
            BlockEntityRenderers.register(type, provider);
        }
    }

    /** Posted once the renderers exist: the player renderers by skin model. */
    public static class AddLayers extends EntityRenderersEvent {
        /**
         * This stub carries only the player renderers, while NeoForge's AddLayers also gives
         * entity renderers and entity models.
         */
        private final Map<PlayerSkin.Model, PlayerRenderer> skinMap;

        public AddLayers(Map<PlayerSkin.Model, PlayerRenderer> skinMap) {
            this.skinMap = skinMap;
        }

        public Set<PlayerSkin.Model> getSkins() { return skinMap.keySet(); }
        public PlayerRenderer getSkin(PlayerSkin.Model model) { return skinMap.get(model); }
    }
}
