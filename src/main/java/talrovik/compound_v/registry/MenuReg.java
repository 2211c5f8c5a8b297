/*
 * Registers the menu types for the mod's machine screens under "compound_v". Each type is made
 * through the NeoForge extension, which passes a network buffer of extra data to the menu built on
 * the client side. The registry names match the block names used in BlockReg.
 */
package talrovik.compound_v.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredRegister;

import talrovik.compound_v.screen.tweaks.ChemicalTankMenu;
import talrovik.compound_v.screen.tweaks.DnaSequencerMenu;
import talrovik.compound_v.screen.tweaks.LabBenchMenu;
import talrovik.compound_v.screen.tweaks.ResearchTerminalMenu;
import talrovik.compound_v.screen.tweaks.SpecimenJarMenu;
import talrovik.compound_v.screen.tweaks.VialRackMenu;

public class MenuReg {
    /**
     * Like the other registers, this must be attached to the mod event bus before any menu can be
     * opened.
     */
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(Registries.MENU, "compound_v");

    @SuppressWarnings("DataFlowIssue")
    public static final Supplier<MenuType<LabBenchMenu>> LAB_BENCH =
            MENU_TYPES.register("lab_bench",
                    () -> IMenuTypeExtension.create(LabBenchMenu::new));

    @SuppressWarnings("DataFlowIssue")
    public static final Supplier<MenuType<ChemicalTankMenu>> CHEMICAL_TANK =
            MENU_TYPES.register("chemical_tank",
                    () -> IMenuTypeExtension.create(ChemicalTankMenu::new));

    @SuppressWarnings("DataFlowIssue")
    public static final Supplier<MenuType<DnaSequencerMenu>> DNA_SEQUENCER =
            MENU_TYPES.register("dna_sequencer",
                    () -> IMenuTypeExtension.create(DnaSequencerMenu::new));

    @SuppressWarnings("DataFlowIssue")
    public static final Supplier<MenuType<SpecimenJarMenu>> SPECIMEN_JAR =
            MENU_TYPES.register("specimen_jar",
                    () -> IMenuTypeExtension.create(SpecimenJarMenu::new));

    @SuppressWarnings("DataFlowIssue")
    public static final Supplier<MenuType<ResearchTerminalMenu>> RESEARCH_TERMINAL =
            MENU_TYPES.register("research_terminal",
                    () -> IMenuTypeExtension.create(ResearchTerminalMenu::new));

    @SuppressWarnings("DataFlowIssue")
    public static final Supplier<MenuType<VialRackMenu>> VIAL_RACK =
            MENU_TYPES.register("vial_rack",
                    () -> IMenuTypeExtension.create(VialRackMenu::new));
}
