/*
 * Tests the mod's config screens through the client. It covers opening them from the mod list,
 * clicking and scrolling widgets found by label, toggles written to the config file, the per-world
 * lock file that disables gameplay toggles, the server path where only an operator's toggle
 * changes the value, and the payload that opens Gameplay Settings. Helpers read the labels of the
 * current screen's children, find a widget by label prefix and click its centre. After each click
 * the tests read mc.screen again, since a click can replace the screen. The config file and the
 * lock file are read directly to see what was saved.
 */
package talrovik.compound_v.config;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import org.junit.jupiter.api.Test;
import standin.Game;
import talrovik.compound_v.Config;
import talrovik.compound_v.client.gui.CompoundVCategoryScreen;
import talrovik.compound_v.keybinds.PacketHandler;
import talrovik.compound_v.util.S2COpenGameplaySettingsPacket;

/** Job 23: the config screens, toggles saved to the file, the world lock, the server toggle and the open payload. */
class ConfigScreensTest {
    /**
     * Each test instance gets a new game.
     */
    final Game game = Game.start();
    final Minecraft mc = game.client();
    /**
     * The common config file under the game directory, which the toggles are saved to.
     */
    final Path configFile = game.gameDir().resolve("config/compound_v-common.toml");

    List<String> labels() {
        // Casts every child to AbstractWidget, so a child of any other kind fails the cast.
        return mc.screen.children().stream().map(c -> ((AbstractWidget) c).getMessage().getString()).toList();
    }

    AbstractWidget widget(String label) {
        // Strips a leading "v " or "> " marker before the prefix match, so a section header
        // matches by its name alone. The first match wins, and no match fails the test with the
        // labels listed.
        return mc.screen.children().stream().map(c -> (AbstractWidget) c)
                .filter(w -> w.getMessage().getString().replaceFirst("^[v>] ", "").startsWith(label)).findFirst()
                .orElseThrow(() -> new AssertionError(label + " not in " + labels()));
    }

    void click(String label) {
        AbstractWidget w = widget(label);
        // Clicks the widget's centre with button 0.
        mc.click(w.getX() + w.getWidth() / 2.0, w.getY() + w.getHeight() / 2.0, 0);
    }

    /** The mod list's config button: the factory the mod registered on its container. */
    Screen openFromModList(Screen modList) {
        // Fails if the mod is not loaded or registered no config screen factory.
        ModContainer mod = ModList.get().getModContainerById("compound_v").orElseThrow();
        // The given screen is the parent that the menu returns to; null means there is none.
        mc.setScreen(mod.getExtensionPoint(IConfigScreenFactory.class).orElseThrow().createScreen(mod, modList));
        return mc.screen;
    }

    void openGameplaySettingsExpanded() {
        openFromModList(null);
        click("Gameplay Settings");
        // From the bottom up, so the headers above stay in place.
        for (String s : List.of("Bad Outcomes", "V1 Powers", "Powers", "General")) click(s);
    }

    @Test
    void togglesAClientSettingAndSavesIt() throws Exception {
        Screen modList = new Screen(Component.literal("Mods")) {};
        openFromModList(modList);
        // The top menu shows six buttons in this order.
        assertEquals(List.of("Client Settings", "Gameplay Settings", "Wiki", "Support Us", "Report Issues", "Return to Menu"), labels());
        click("Wiki");
        // The link opened last is read from the end of the URI list.
        assertEquals("https://mod-page.example/", Util.OPENED_URIS.get(Util.OPENED_URIS.size() - 1));
        click("Client Settings");
        assertEquals("Client Settings", mc.screen.getTitle().getString());
        // Expands the Visual & Audio section so its toggles become widgets.
        click("Visual & Audio");
        click("Show Power Hint Overlay");
        assertEquals("Show Power Hint Overlay: OFF", widget("Show Power Hint Overlay").getMessage().getString());
        assertFalse(Config.showPowerHintOverlay);
        // The file is written at once, without a tick.
        assertTrue(Files.readString(configFile).contains("showPowerHintOverlay = false"));
        // A drawn frame shows the new label text.
        game.frame();
        assertTrue(mc.lastGui.strings.contains("Show Power Hint Overlay: OFF"), "" + mc.lastGui.strings);
        click("Show Power Hint Overlay");
        assertEquals("Show Power Hint Overlay: ON", widget("Show Power Hint Overlay").getMessage().getString());
        assertTrue(Config.showPowerHintOverlay);
        assertTrue(Files.readString(configFile).contains("showPowerHintOverlay = true"));
        // Return leads back to the top menu, titled Compound V.
        click("Return");
        assertEquals("Compound V", mc.screen.getTitle().getString());
        click("Return to Menu");
        assertSame(modList, mc.screen);
    }

    /** A backdrop pixel beside the widgets, in a frame drawn at this partial tick. */
    int backdrop(float partialTick) { return mc.frame(partialTick).getRGB(1, 1); }

    @Test
    void theBackdropHoldsStillBetweenTicksAndTheHeadingIsDrawnOverIt() {
        openFromModList(null);
        // Frames at two partial ticks of the same tick must match, so nothing blends in between
        // them.
        assertEquals(backdrop(0.25f), backdrop(0.75f), "the panorama is opaque at any partial tick");
        click("Gameplay Settings");
        assertEquals(backdrop(0.25f), backdrop(0.75f));
        // Sampled at the screen's horizontal centre, 30 pixels down.
        assertEquals(0xFF666699, mc.frame().getRGB(mc.screen.width / 2, 30), "the divider under the title, not dimmed");
    }

    @Test
    void lockingTheWorldDisablesGameplayToggles() {
        // The lock file lives in the world's root folder, so it belongs to this world.
        Path lock = game.server().getWorldPath(LevelResource.ROOT).resolve("compoundv_gameplay_lock.json");
        openGameplaySettingsExpanded();
        assertTrue(labels().contains("🔓 LOCK"));
        assertTrue(widget("Allow Lab Equipment Crafting").active);
        assertFalse(labels().stream().anyMatch(l -> l.startsWith("Silk Weaver")));
        // Scrolls far down, so the last sections show and the top ones leave the widget list.
        mc.scroll(-1000);
        assertTrue(labels().stream().anyMatch(l -> l.startsWith("Silk Weaver")), "" + labels());
        assertFalse(labels().stream().anyMatch(l -> l.startsWith("Allow Lab Equipment Crafting")));
        // Scrolls back to the top before clicking the lock.
        mc.scroll(1000);
        click("🔓 LOCK");
        // Locking writes the file and removes the lock button.
        assertTrue(Files.exists(lock));
        assertFalse(labels().contains("🔓 LOCK"));
        assertFalse(widget("Allow Lab Equipment Crafting").active);
        click("Allow Lab Equipment Crafting");
        // The value stays true although the toggle was clicked.
        assertTrue(Config.allowCompoundVTweaksLabEquipment, "a locked toggle does nothing");
        // Reopening reads the lock again from the file, and the screen stays locked.
        openGameplaySettingsExpanded();
        assertFalse(labels().contains("🔓 LOCK"));
        assertFalse(widget("Enable Multi Powers").active);
    }

    @Test
    void anUnreadableLockFileCountsAsUnlocked() throws Exception {
        Path lock = game.server().getWorldPath(LevelResource.ROOT).resolve("compoundv_gameplay_lock.json");
        Files.createDirectories(lock.getParent());
        // The lock file holds malformed JSON.
        Files.writeString(lock, "{not json");
        openGameplaySettingsExpanded();
        assertTrue(labels().contains("🔓 LOCK"));
        assertTrue(widget("Enable Multi Powers").active);
    }

    @Test
    void onAServerOnlyAnOperatorsToggleChangesTheServersValue() throws Exception {
        // Marks the client as connected to a server, so it is not in singleplayer, and the player
        // also loses operator rights.
        mc.setCurrentServer(new ServerData("Server", "localhost", ServerData.Type.OTHER));
        game.server().getPlayerList().deop(game.player().getUUID());
        openFromModList(null);
        assertFalse(labels().contains("Gameplay Settings"), "offered only in singleplayer");
        // Here the payload is the only way into Gameplay Settings.
        PacketHandler.sendToPlayer(new S2COpenGameplaySettingsPacket(), game.player());
        game.tick();
        assertFalse(labels().contains("🔓 LOCK"), "no lock outside singleplayer");
        click("General");
        click("Allow Lab Equipment Crafting");
        // The label flips on the client at once.
        assertEquals("Allow Lab Equipment Crafting: OFF", widget("Allow Lab Equipment Crafting").getMessage().getString());
        // A tick lets the server handle the change, and it refuses a non-operator, so both the
        // value and the file stay true.
        game.tick();
        assertTrue(Config.allowCompoundVTweaksLabEquipment, "a non-operator's toggle is refused");
        assertTrue(Files.readString(configFile).contains("allowLabEquipmentCrafting = true"));

        // Operator level 2 is enough for the change below to be accepted.
        game.server().getPlayerList().op(game.player().getUUID(), 2);
        click("Enable Multi Powers");
        // Before a tick, the file still holds the old false.
        assertTrue(Files.readString(configFile).contains("enableMultiPowers = false"), "saved by the server on its tick");
        game.tick();
        assertTrue(Files.readString(configFile).contains("enableMultiPowers = true"));
    }

    @Test
    void theOpenPayloadOpensGameplaySettingsOnce() {
        PacketHandler.sendToPlayer(new S2COpenGameplaySettingsPacket(), game.player());
        // Nothing opens until the client ticks.
        assertNull(mc.screen, "opened on the client's next tick");
        game.tick();
        Screen opened = mc.screen;
        assertInstanceOf(CompoundVCategoryScreen.class, opened);
        assertEquals("Gameplay Settings", opened.getTitle().getString());
        // A second payload while the screen is open keeps the same screen object.
        PacketHandler.sendToPlayer(new S2COpenGameplaySettingsPacket(), game.player());
        game.tick();
        assertSame(opened, mc.screen);
        click("Return");
        assertEquals("Compound V", mc.screen.getTitle().getString());
    }
}
