/*
 * Drives a Research Terminal, whose panel is 236 × 186 rather than the default 176 × 166, with a
 * DNA profile in slot 0 and blank drives in slot 1. The first test picks the category with the
 * screen's Optic button, checks the bar half way through a 360-tick run, takes the Optic research
 * data and sees the terminal start again on the second drive. The second test picks Optic by a raw
 * button packet and rewrites the profile's custom data to map compatibility and markers to a
 * research quality.
 */
package talrovik.compound_v.machines;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import org.junit.jupiter.api.Test;
import talrovik.compound_v.registry.BlockReg;
import talrovik.compound_v.registry.EffectReg;
import talrovik.compound_v.registry.ItemReg;
import talrovik.compound_v.screen.tweaks.ResearchTerminalMenu;
import talrovik.compound_v.tweaks.DnaData;
import talrovik.compound_v.tweaks.DnaResearchCategory;
import talrovik.compound_v.tweaks.ResearchQuality;

/** Job 9: the Research Terminal turns a profile and a drive into research of the category its button picks, of the quality its rules give. */
class ResearchTerminalTest {
    final Machine m = new Machine(BlockReg.RESEARCH_TERMINAL, 236, 186);

    @Test
    void makesOpticResearchDataAndStartsOnTheSecondDrive() {
        m.player.addEffect(new MobEffectInstance(EffectReg.SPEEDSTER, -1, 0));
        m.put(DnaData.createProfile(DnaData.createBloodSample(m.player, m.player)), 0);
        m.put(new ItemStack(ItemReg.BLANK_DATA_DRIVE.get(), 2), 1);
        // Casts every screen child to a widget and finds the one labelled Optic; clicking 4 px
        // inside its corner presses it.
        AbstractWidget optic = m.game.client().screen.children().stream().map(AbstractWidget.class::cast)
                .filter(b -> b.getMessage().getString().equals("Optic")).findFirst().orElseThrow();
        m.game.client().click(optic.getX() + 4, optic.getY() + 4, 0);
        m.tick(180);
        var frame = m.game.frame();
        assertTrue(m.showsPanelAndSlots(frame));
        // Half the bar is pink; the Neural button covers all but its first 9 px.
        assertEquals(9 * 3, m.count(frame, 55, 80, 122, 3, 0xFFFF55B8));
        m.tick(179);
        assertTrue(m.slot(2).isEmpty());
        // 180 + 179 + 1 = 360 ticks for one run.
        m.tick(1);
        ItemStack data = m.take(2);
        assertTrue(data.is(ItemReg.RESEARCH_DATA.get()));
        assertEquals(DnaResearchCategory.OPTIC, DnaData.category(data));
        // Slot 0 still holds the profile and slot 1 one more drive, so two ticks later a new run
        // is under way.
        m.tick(2);
        assertTrue(((ResearchTerminalMenu) m.menu()).isActive(), "it starts on the second drive");
    }

    @Test
    void qualityComesFromMarkersAndCompatibilityAndANonVProfileGivesUnstableData() {
        // Sends the button id the Optic button stands for, the category's ordinal; the choice
        // holds for every research call below.
        m.game.client().gameMode.handleInventoryButtonClick(m.menu().containerId, DnaResearchCategory.OPTIC.ordinal());
        String optic = DnaResearchCategory.OPTIC.marker();
        // The pairs mark the boundaries: with the Optic marker 80 gives Perfected and 79 Refined;
        // without it 80 gives Refined, 58 Stable and 57 Crude; a non-V profile gives Unstable even
        // at 100 with the marker.
        assertEquals(ResearchQuality.PERFECTED, research(true, 80, optic));
        assertEquals(ResearchQuality.REFINED, research(true, 79, optic));
        assertEquals(ResearchQuality.REFINED, research(true, 80, "other"));
        assertEquals(ResearchQuality.STABLE, research(true, 58, "other"));
        assertEquals(ResearchQuality.CRUDE, research(true, 57, "other"));
        assertEquals(ResearchQuality.UNSTABLE, research(false, 100, optic));
    }

    private ResearchQuality research(boolean vPositive, int compatibility, String marker) {
        ItemStack profile = DnaData.createProfile(DnaData.createBloodSample(m.player, m.player));
        // Rewrites the profile on a copy of its tag so VPositive, Compatibility and the one-entry
        // Markers list hold exactly the values under test.
        CompoundTag tag = profile.get(DataComponents.CUSTOM_DATA).copyTag();
        tag.putBoolean("VPositive", vPositive);
        tag.putInt("Compatibility", compatibility);
        ListTag markers = new ListTag();
        markers.add(StringTag.valueOf(marker));
        tag.put("Markers", markers);
        profile.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        m.put(profile, 0);
        m.put(new ItemStack(ItemReg.BLANK_DATA_DRIVE.get()), 1);
        // One tick past the 360-tick run measured in the first test.
        m.tick(361);
        ResearchQuality quality = DnaData.quality(m.take(2));
        // The profile stays in slot 0 after a run, so it is taken out to leave the slot empty for
        // the next call's put.
        m.take(0);
        return quality;
    }
}
