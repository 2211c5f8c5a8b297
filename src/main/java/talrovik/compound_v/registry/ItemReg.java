/*
 * Registers the mod's items under compound_v through one DeferredRegister; each supplier runs once
 * when the item registry fires. Serums and ingredients with no behaviour of their own are bare
 * Items, while items with behaviour use their own class. Stack size and durability are set through
 * Item.Properties, and any stack limit left unset keeps the vanilla default of 64.
 */
package talrovik.compound_v.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredRegister;

import talrovik.compound_v.item.AntiVItem;
import talrovik.compound_v.item.V1Item;
import talrovik.compound_v.item.tweaks.BloodSampleItem;
import talrovik.compound_v.item.tweaks.DnaProfileItem;
import talrovik.compound_v.item.tweaks.ResearchDataItem;
import talrovik.compound_v.item.tweaks.SterileNeedleItem;
import talrovik.compound_v.item.tweaks.TargetedVItem;

/**
 * Items of the mod other than the block items, which BlockReg registers.
 */
public class ItemReg {
    /**
     * ITEMS has to be added to the mod event bus before any supplier below can be resolved with
     * get().
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, "compound_v");

    // Serums
    public static final Supplier<Item> COMPOUND_V = ITEMS.register("compound_v", () -> new Item(new Item.Properties()));
    /**
     * TEMP_V and UNSTABLE_V_SERUM, like COMPOUND_V, are bare Items with no use action of their
     * own.
     */
    public static final Supplier<Item> TEMP_V = ITEMS.register("temp_v", () -> new Item(new Item.Properties()));
    public static final Supplier<Item> UNSTABLE_V_SERUM = ITEMS.register("unstable_v_serum", () -> new Item(new Item.Properties()));
    /**
     * Limited to one per stack. The V1 and Anti-V drinks end by returning either the same stack
     * (creative) or an empty one, so a finished drink uses up the single bottle.
     */
    public static final Supplier<Item> TARGETED_V = ITEMS.register("targeted_v", () -> new TargetedVItem(new Item.Properties().stacksTo(1)));
    public static final Supplier<Item> V1 = ITEMS.register("v1", () -> new V1Item(new Item.Properties().stacksTo(1)));
    public static final Supplier<Item> ANTI_V = ITEMS.register("anti_v", () -> new AntiVItem(new Item.Properties().stacksTo(1)));

    // Ingredients
    public static final Supplier<Item> SYNTHETIC_PROTEIN = ITEMS.register("synthetic_protein", () -> new Item(new Item.Properties()));
    public static final Supplier<Item> MINERAL_STABILIZER = ITEMS.register("mineral_stabilizer", () -> new Item(new Item.Properties()));
    public static final Supplier<Item> PROTEIN_SLURRY = ITEMS.register("protein_slurry", () -> new Item(new Item.Properties()));
    public static final Supplier<Item> STABILIZED_SLURRY = ITEMS.register("stabilized_slurry", () -> new Item(new Item.Properties()));
    public static final Supplier<Item> V_RESIDUE = ITEMS.register("v_residue", () -> new Item(new Item.Properties()));

    // DNA research
    /**
     * Damageable, so each draw's hurtAndBreak wears it down and it breaks after 32 draws.
     */
    public static final Supplier<Item> STERILE_NEEDLE = ITEMS.register("sterile_needle", () -> new SterileNeedleItem(new Item.Properties().durability(32)));
    public static final Supplier<Item> BLOOD_SAMPLE = ITEMS.register("blood_sample", () -> new BloodSampleItem(new Item.Properties()));
    public static final Supplier<Item> DNA_PROFILE = ITEMS.register("dna_profile", () -> new DnaProfileItem(new Item.Properties()));
    public static final Supplier<Item> BLANK_DATA_DRIVE = ITEMS.register("blank_data_drive", () -> new Item(new Item.Properties()));
    public static final Supplier<Item> RESEARCH_DATA = ITEMS.register("research_data", () -> new ResearchDataItem(new Item.Properties()));
}
