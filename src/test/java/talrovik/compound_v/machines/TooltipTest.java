/*
 * Hovers item stacks over hotbar slot 0 of an open DNA Sequencer screen and compares the tooltip
 * lines drawn under each stack's name with the expected English lines. It covers a blood sample,
 * the profile made from it, Optic research data of Perfected quality with and without a subject,
 * and Targeted V of the same category and quality.
 */
package talrovik.compound_v.machines;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import talrovik.compound_v.item.tweaks.ResearchDataItem;
import talrovik.compound_v.item.tweaks.TargetedVItem;
import talrovik.compound_v.registry.BlockReg;
import talrovik.compound_v.tweaks.DnaData;
import talrovik.compound_v.tweaks.DnaResearchCategory;
import talrovik.compound_v.tweaks.ResearchQuality;

/** Job 11: the tooltips of blood sample, DNA profile, research data and Targeted V, in English, hovered in a DNA Sequencer. */
class TooltipTest {
    final Machine m = new Machine(BlockReg.DNA_SEQUENCER);
    /**
     * The client, used for the mouse position and the drawn strings.
     */
    final Minecraft mc = m.game.client();

    /** The lines drawn after the stack's name while the mouse is on hotbar slot 0, which holds it; the name is left out. */
    List<String> tooltip(ItemStack stack) {
        m.player.getInventory().setItem(0, stack);
        // The last nine menu slots are the hotbar, so this is hotbar slot 0.
        Slot hotbar = m.menu().slots.get(m.menu().slots.size() - 9);
        mc.mouseX = m.left() + hotbar.x + 8;
        mc.mouseY = m.top() + hotbar.y + 8;
        // The stack was set on the server player; a tick lets the change reach the client menu
        // before the frame is drawn.
        m.tick(1);
        m.game.frame();
        List<String> drawn = mc.lastGui.strings;
        // Cuts at the last place the name appears, so only the tooltip lines under it remain; with
        // no name drawn the result is empty and the comparison fails.
        int name = drawn.lastIndexOf(stack.getHoverName().getString());
        return name < 0 ? List.of() : drawn.subList(name + 1, drawn.size());
    }

    @Test
    void showsTheLinesEachItemBuilds() {
        String dev = m.player.getName().getString();
        ItemStack sample = DnaData.createBloodSample(m.player, m.player);
        assertEquals(List.of("Subject: " + dev, "Baseline", "Sequence it in a DNA Sequencer"), tooltip(sample));
        // The profile repeats the sample's compatibility value.
        assertEquals(List.of("Subject: " + dev, "Baseline", "Compatibility: " + DnaData.compatibility(sample) + "%", "No markers"),
                tooltip(DnaData.createProfile(sample)));
        // Research data and Targeted V list the same power pool; research data adds the bias and
        // subject lines, Targeted V a target chance and no subject.
        List<String> pool = List.of("Possible powers:", "  Laser Eyes Advanced", "  Laser Eyes Basic");
        List<String> research = new ArrayList<>(List.of("Category: Optic Discharge", "Quality: Perfected", "Target bias: 95%", "Subject: Neo"));
        research.addAll(pool);
        assertEquals(research, tooltip(ResearchDataItem.create(DnaResearchCategory.OPTIC, ResearchQuality.PERFECTED, "Neo")));
        List<String> targeted = new ArrayList<>(List.of("Category: Optic Discharge", "Quality: Perfected", "Target chance: 95%"));
        targeted.addAll(pool);
        assertEquals(targeted, tooltip(TargetedVItem.create(DnaResearchCategory.OPTIC, ResearchQuality.PERFECTED)));
        // Research data without a subject collapses to the blank line.
        assertEquals(List.of("Blank: write research at a Research Terminal"),
                tooltip(ResearchDataItem.create(DnaResearchCategory.OPTIC, ResearchQuality.PERFECTED, "")));
    }
}
