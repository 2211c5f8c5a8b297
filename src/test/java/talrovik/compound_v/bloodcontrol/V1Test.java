/*
 * Tests the V1 item. Drinking it raises an existing Blood Control from level II to III with a long
 * duration and a message, and does nothing without the power. It also checks that the overcharge
 * payload sets the client flag, and that the drink countdown kept in the client player's
 * persistent data poses the head and arms of the V1 player model while the player is drawn.
 * drinkV1 starts the drink, and the tests then run ticks until it finishes.
 */
package talrovik.compound_v.bloodcontrol;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;
import standin.Game;
import talrovik.compound_v.client.V1AnimationData;
import talrovik.compound_v.client.V1PlayerModel;
import talrovik.compound_v.effect.ModEffects;
import talrovik.compound_v.keybinds.ClientForgeHandler;
import talrovik.compound_v.keybinds.PacketHandler;
import talrovik.compound_v.registry.ItemReg;
import talrovik.compound_v.util.S2CV1OverchargeSyncPacket;

/** Job 20/21: drinking V1 raises Blood Control to III (and gives nothing without it); the drink plays on the client model; overcharge syncs. */
class V1Test {
    /**
     * Puts a new V1 stack in the main hand and uses it through the game mode, as a right-click
     * would. The effects come only when the drink completes.
     */
    static void drinkV1(Game game) {
        ServerPlayer player = game.player();
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ItemReg.V1.get()));
        player.gameMode.useItem(player, game.level(), player.getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    @Test
    void drinkingV1RaisesBloodControlToThree() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        drinkV1(game);
        // 41 ticks let the use finish, which the emptied hand confirms.
        game.tick(41);
        assertTrue(player.getMainHandItem().isEmpty(), "drunk");
        assertFalse(player.hasEffect(ModEffects.BLOOD_CONTROL), "no Blood Control, nothing gained");
        assertNull(player.lastActionBar);

        // Level II for 600 ticks, so both the raise to amplifier 2 and the duration above 70000
        // can only come from the drink.
        player.addEffect(new MobEffectInstance(ModEffects.BLOOD_CONTROL, 600, 1));
        drinkV1(game);
        game.tick(41);
        MobEffectInstance upgraded = player.getEffect(ModEffects.BLOOD_CONTROL);
        assertEquals(2, upgraded.getAmplifier(), "level III");
        assertTrue(upgraded.getDuration() > 70000);
        assertEquals("V1 amplified Blood Control.", player.lastActionBar.getString());
    }

    @Test
    void overchargeStateSyncsToTheClient() {
        Game game = Game.start();
        // The payload reaches the client on the next tick.
        PacketHandler.sendToPlayer(new S2CV1OverchargeSyncPacket(true), game.player());
        game.tick();
        assertTrue(ClientForgeHandler.clientHasV1Overcharge);
    }

    @Test
    void drinkAnimationPosesTheRenderedPlayer() {
        Game game = Game.start();
        var dispatcher = game.client().getEntityRenderDispatcher();
        // Every skin variant's renderer must use the V1 model for the pose to apply.
        for (PlayerRenderer renderer : dispatcher.getSkinMap().values()) assertInstanceOf(V1PlayerModel.class, renderer.getModel());
        float[] seen = new float[3];
        PlayerModel<?>[] drawn = new PlayerModel<?>[1];
        // HIGHEST priority runs this before other post-render listeners, so it reads the pose
        // before the reset checked below. drawn keeps the model for that check.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, RenderPlayerEvent.Post.class, e -> { // as drawn
            PlayerModel<?> model = drawn[0] = (PlayerModel<?>) e.getRenderer().getModel();
            seen[0] = model.head.xRot;
            seen[1] = model.rightArm.xRot;
            seen[2] = model.leftArm.xRot;
        });
        var data = game.client().player.getPersistentData();

        drinkV1(game);
        game.tick();
        assertEquals(248, data.getInt("compound_v_v1_drink"), "set to 249 and counted down once");
        // After 1 + 159 ticks the counter is 249 - 160 = 89, and 160 ticks at 20 a second is the 8
        // s the pose is compared at.
        game.tick(159);
        assertEquals(89, data.getInt("compound_v_v1_drink"));
        game.frame(); // 8 s into the animation
        assertEquals(V1AnimationData.getRotationRadians("Head", 8f)[0], seen[0], 1e-5);
        assertEquals(V1AnimationData.getRotationRadians("Right Arm", 8f)[0], seen[1], 1e-5);
        assertEquals(V1AnimationData.getRotationRadians("Left Arm", 8f)[0], seen[2], 1e-5);
        assertTrue(seen[0] != 0 && seen[1] != 0 && seen[2] != 0, "a drinking pose");
        assertEquals(0f, drawn[0].head.xRot + drawn[0].rightArm.xRot + drawn[0].leftArm.xRot, "reset after the player is drawn");

        // 89 more ticks bring the counter to 0, which ends the animation.
        game.tick(89);
        assertEquals(0, data.getInt("compound_v_v1_drink"));
        game.frame();
        assertEquals(0f, seen[0], "head back at rest (looking level)");
        // The right arm no longer matches the 8 s pose.
        assertNotEquals(V1AnimationData.getRotationRadians("Right Arm", 8f)[0], seen[1]);
    }
}
