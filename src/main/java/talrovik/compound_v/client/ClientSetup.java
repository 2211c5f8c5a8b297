/*
 * Wires client-only setup: init attaches registration listeners to the mod bus and registers
 * handler classes on the game bus, so it must receive the mod's event bus. The mod-bus listeners
 * register key mappings, menu screens and block entity renderers, and swap each player renderer's
 * model for a V1PlayerModel.
 */
package talrovik.compound_v.client;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;

import talrovik.compound_v.client.renderer.tweaks.StasisPodRenderer;
import talrovik.compound_v.client.screen.tweaks.ChemicalTankScreen;
import talrovik.compound_v.client.screen.tweaks.DnaSequencerScreen;
import talrovik.compound_v.client.screen.tweaks.LabBenchScreen;
import talrovik.compound_v.client.screen.tweaks.ResearchTerminalScreen;
import talrovik.compound_v.client.screen.tweaks.SpecimenJarScreen;
import talrovik.compound_v.client.screen.tweaks.VialRackScreen;
import talrovik.compound_v.registry.BlockEntityReg;
import talrovik.compound_v.registry.MenuReg;

public class ClientSetup {
    public static void init(IEventBus modBus) {
        // Without this listener the keys in ClientKeyMappings are never registered.
        modBus.addListener(ClientKeyMappings::onRegisterKeyMappings);
        // V1 player model swap.
        modBus.addListener(ClientSetup::onAddLayers);
        modBus.addListener(ClientSetup::onRegisterMenuScreens);
        modBus.addListener(ClientSetup::onRegisterRenderers);
        // Registering a class object subscribes its static @SubscribeEvent methods to the game
        // event bus.
        NeoForge.EVENT_BUS.register(PowerHintOverlay.class);
        NeoForge.EVENT_BUS.register(ClientBloodControlInputHandler.class);
        NeoForge.EVENT_BUS.register(NoirVisionsClientHandler.class);
        NeoForge.EVENT_BUS.register(ClientFlightInputHandler.class);
        NeoForge.EVENT_BUS.register(FlightAnimationHandler.class);
        NeoForge.EVENT_BUS.register(V1DrinkAnimationHandler.class);
    }

    /**
     * Pairs each menu type with the screen constructor opened for it on the client.
     */
    private static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        event.register(MenuReg.LAB_BENCH.get(), LabBenchScreen::new);
        event.register(MenuReg.CHEMICAL_TANK.get(), ChemicalTankScreen::new);
        event.register(MenuReg.DNA_SEQUENCER.get(), DnaSequencerScreen::new);
        event.register(MenuReg.SPECIMEN_JAR.get(), SpecimenJarScreen::new);
        event.register(MenuReg.RESEARCH_TERMINAL.get(), ResearchTerminalScreen::new);
        event.register(MenuReg.VIAL_RACK.get(), VialRackScreen::new);
    }

    /**
     * Binds each block entity type to the renderer class that draws it.
     */
    private static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(BlockEntityReg.LAB_BENCH.get(), LabBenchRenderer::new);
        event.registerBlockEntityRenderer(BlockEntityReg.SPECIMEN_JAR.get(), SpecimenJarRenderer::new);
        event.registerBlockEntityRenderer(BlockEntityReg.VIAL_RACK.get(), VialRackRenderer::new);
        event.registerBlockEntityRenderer(BlockEntityReg.STASIS_POD.get(), StasisPodRenderer::new);
    }

    /**
     * For each skin model the event offers, builds a V1PlayerModel from the matching vanilla
     * player layer and writes it into that renderer's model field.
     */
    private static void onAddLayers(EntityRenderersEvent.AddLayers event) {
        for (PlayerSkin.Model skin : event.getSkins()) {
            PlayerRenderer renderer = event.getSkin(skin);
            // A skin model with no renderer is skipped.
            if (renderer == null) continue;
            try {
                // The field is looked up by name on LivingEntityRenderer itself and made
                // accessible because it is not public.
                Field f = LivingEntityRenderer.class.getDeclaredField("model");
                f.setAccessible(true);
                // SLIM skins bake the slim-armed layer; all others use the standard player layer.
                ModelLayerLocation loc = skin == PlayerSkin.Model.SLIM ? ModelLayers.PLAYER_SLIM : ModelLayers.PLAYER;
                ModelPart root = Minecraft.getInstance().getEntityModels().bakeLayer(loc);
                f.set(renderer, new V1PlayerModel(root, skin == PlayerSkin.Model.SLIM));
            } catch (Exception e) {
                // A failure is only printed, leaving that renderer's original model in place, and
                // the loop continues with the next skin.
                e.printStackTrace();
            }
        }
    }
}
