/*
 * Renders client frames through Game and inspects the GUI's recorded strings, sprites and pixels,
 * the fog values and the camera. It checks the power hint box, effect icons, the J toggle, Deep's
 * water fog, explosion screen shake and body banking in flight. strings() saves each frame as a
 * PNG and returns the text of the GUI pass it just drew. It must therefore follow the tick that is
 * meant to change the HUD. Key bindings and Config values changed here are set back within the
 * test.
 */
package talrovik.compound_v.hud;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Game;
import talrovik.compound_v.Config;
import talrovik.compound_v.keybinds.KeyBinding;
import talrovik.compound_v.registry.EffectReg;
import talrovik.compound_v.util.S2CExplosionShakePacket;

/** Jobs 24 and 25: the power hint box and effect icons, J toggling it, deep-water fog, screen shake, flight banking. */
class HudVisualsTest {
    /**
     * Frames are saved under target/hud-frames so they can be looked at after a run.
     */
    private static final Path OUT = Path.of("target", "hud-frames");

    private static void press(Game game, int key) {
        game.client().pressKey(key);
        game.client().releaseKey(key);
        // One tick after the tap lets the client handle the key before the next frame.
        game.tick();
    }

    private static List<String> strings(Game game, String png) {
        BufferedImage img = game.frame();
        Game.savePng(img, OUT.resolve(png));
        // lastGui holds what the frame just rendered.
        return game.client().lastGui.strings;
    }

    @Test
    void hintBoxNamesThePowerAndItsKeysWithEffectIcons() {
        Game game = Game.start();
        game.player().addEffect(new MobEffectInstance(EffectReg.SPEEDSTER, -1, 0));
        game.tick();
        List<String> lines = strings(game, "speedster.png");
        assertTrue(lines.containsAll(List.of("Speedster", "R tap: toggle speed boost", "J: toggle tips")), lines.toString());
        BufferedImage img = game.client().lastGui.image();
        // Scans the row 70 pixels above the bottom edge for the accent colour and expects exactly
        // 2 pixels of it.
        int stripeY = img.getHeight() - 70, stripe = 0;
        for (int x = 0; x < img.getWidth(); x++) if (img.getRGB(x, stripeY) == 0xFF2DE8FF) stripe++;
        assertEquals(2, stripe, "the box's accent stripe sits above the hotbar");

        // Rebinding the power key to K must change the hint text, so the hint follows the live
        // binding. The binding is restored right after, so later checks see R again.
        KeyBinding.POWER_KEY.setKey(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_K));
        assertTrue(strings(game, "rebound.png").contains("K tap: toggle speed boost"));
        KeyBinding.POWER_KEY.setKey(KeyBinding.POWER_KEY.getDefaultKey());
        // F1 hides the GUI, and the second press shows it again.
        press(game, GLFW.GLFW_KEY_F1);
        assertFalse(strings(game, "hidden-gui.png").contains("Speedster"), "no box while the GUI is hidden");
        press(game, GLFW.GLFW_KEY_F1);

        game.player().removeEffect(EffectReg.SPEEDSTER);
        game.player().addEffect(new MobEffectInstance(EffectReg.CHEST_BLAST, -1, 0));
        game.player().addEffect(new MobEffectInstance(EffectReg.DEEP, -1, 0));
        game.tick();
        assertTrue(strings(game, "icons.png").contains("Chest Blast"));
        List<String> sprites = game.client().lastGui.sprites;
        // With two effects active, the sprites list holds exactly their two icons.
        assertTrue(sprites.size() == 2 && sprites.containsAll(List.of("compound_v:chest_blast", "compound_v:deep")), sprites.toString());
        img = game.client().lastGui.image();
        // A pixel near the top-right corner differs from one 24 pixels lower, showing that
        // something is drawn there.
        assertNotEquals(img.getRGB(img.getWidth() - 6, 6), img.getRGB(img.getWidth() - 6, 30), "icons in the top-right corner");
    }

    @Test
    void jHidesAndShowsTheHintBox() {
        Game game = Game.start();
        game.player().addEffect(new MobEffectInstance(EffectReg.SPEEDSTER, -1, 0));
        press(game, GLFW.GLFW_KEY_J);
        assertEquals("Power hints hidden.", game.client().player.lastActionBar.getString());
        assertFalse(strings(game, "toggled-off.png").contains("Speedster"));
        press(game, GLFW.GLFW_KEY_J);
        assertEquals("Power hints shown.", game.client().player.lastActionBar.getString());
        assertTrue(strings(game, "toggled-on.png").contains("Speedster"));
    }

    @Test
    void deepBrightensTheWaterFogByDayMoreThanByNight() {
        Game game = Game.start();
        Minecraft mc = game.client();
        // A water column at 0, 0 from y 0 to 2 puts the player in water.
        for (int y = 0; y < 3; y++) game.level().setBlock(new BlockPos(0, y, 0), Blocks.WATER.defaultBlockState(), 3);
        // Day time 6000 is noon and 18000 is midnight.
        game.level().setDayTime(6000);
        game.tick();
        game.frame();
        // The sum of the fog's RGB channels serves as its brightness.
        float plain = mc.fogRed + mc.fogGreen + mc.fogBlue;
        game.player().addEffect(new MobEffectInstance(EffectReg.DEEP, -1, 0));
        game.tick();
        game.frame();
        assertTrue(mc.fogRed + mc.fogGreen + mc.fogBlue > plain * 2, "Deep lights the water fog");
        // By day, Deep pushes the fog end out to 192.
        assertEquals(192f, mc.fogEnd, 0.01f);
        game.level().setDayTime(18000);
        game.tick();
        game.frame();
        assertTrue(mc.fogEnd < 192f && mc.fogEnd >= 64f, "nearer at night: " + mc.fogEnd);
    }

    @Test
    void aShakePayloadTurnsTheCameraForItsFramesOnly() {
        Game game = Game.start();
        Camera camera = game.client().gameRenderer.getMainCamera();
        Config.PLAY_EXPLOSION_SCREEN_SHAKE.set(false);
        // Sync after each set so the client sees the new value.
        Config.sync();
        PacketDistributor.sendToPlayer(game.player(), new S2CExplosionShakePacket(4f, 2));
        game.tick();
        game.frame();
        assertEquals(0f, camera.getRoll(), "no shake while the setting is off");
        Config.PLAY_EXPLOSION_SCREEN_SHAKE.set(true);
        Config.sync();
        // The frame count of 2 matches the two shaken frames checked below. The third frame has
        // the camera back on the player's view.
        PacketDistributor.sendToPlayer(game.player(), new S2CExplosionShakePacket(4f, 2));
        game.tick();
        for (int i = 0; i < 2; i++) {
            game.frame();
            assertNotEquals(game.player().getYRot(), camera.getYRot());
            assertNotEquals(game.player().getXRot(), camera.getXRot());
            assertNotEquals(0f, camera.getRoll());
        }
        game.frame();
        assertEquals(game.player().getYRot(), camera.getYRot());
        assertEquals(0f, camera.getRoll());
    }

    @Test
    void normalFlightBanksTheBodyIntoATurn() {
        Game game = Game.start();
        ServerPlayer player = game.player();
        // One-element arrays let the listener lambda write results the test can read.
        float[] bank = {Float.NaN};
        PlayerModel<?>[] model = {null};
        // Runs at HIGHEST priority so it reads body.zRot as soon as the player is drawn. The final
        // assertion then shows it reset to 0.
        NeoForge.EVENT_BUS.addListener(EventPriority.HIGHEST, RenderPlayerEvent.Post.class, e -> {
            model[0] = (PlayerModel<?>) e.getRenderer().getModel();
            bank[0] = model[0].body.zRot;
        });
        player.addEffect(new MobEffectInstance(EffectReg.CREATIVE_FLIGHT, -1, 0));
        press(game, GLFW.GLFW_KEY_G);
        game.tick(2);
        // A 10 degree yaw turn, followed by a client tick and a frame, should bank the body.
        player.setYRot(player.getYRot() + 10f);
        game.client().tick();
        game.frame();
        // The bank angle is negative, toward the turn.
        assertTrue(bank[0] < -0.01f, "banks toward the turn: " + bank[0]);
        assertEquals(0f, model[0].body.zRot, "back to 0 after the player is drawn");
    }
}
