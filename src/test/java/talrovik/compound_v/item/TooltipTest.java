package talrovik.compound_v.item;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.Test;
import standin.Game;
import talrovik.compound_v.item.tweaks.ResearchDataItem;
import talrovik.compound_v.item.tweaks.TargetedVItem;
import talrovik.compound_v.tweaks.DnaData;
import talrovik.compound_v.tweaks.DnaResearchCategory;
import talrovik.compound_v.tweaks.ResearchQuality;

/** Job 11: the tooltips of blood sample, DNA profile, research data and Targeted V, in English. */
class TooltipTest {
    Game game = Game.start();

    List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.of(game.level()), lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void showsTheLinesEachItemBuilds() {
        String dev = game.player().getName().getString();
        ItemStack sample = DnaData.createBloodSample(game.player(), game.player());
        assertEquals(List.of("Subject: " + dev, "Baseline", "Sequence it in a DNA Sequencer"), tooltip(sample));
        assertEquals(List.of("Subject: " + dev, "Baseline", "Compatibility: " + DnaData.compatibility(sample) + "%", "No markers"),
                tooltip(DnaData.createProfile(sample)));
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
