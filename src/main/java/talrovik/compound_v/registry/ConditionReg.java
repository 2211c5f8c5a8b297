/*
 * Adds one recipe condition codec to NeoForge's condition-codec registry under the compound_v
 * namespace. NeoForge then uses it to decode a recipe's condition entry and keep or drop that
 * recipe.
 */
package talrovik.compound_v.registry;

import java.util.function.Supplier;

import com.mojang.serialization.MapCodec;

import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import talrovik.compound_v.common.conditions.CompoundVTweaksEnabledCondition;

/**
 * Recipe condition codecs. A recipe's "neoforge:conditions" entry of type
 * "compound_v:lab_equipment_enabled" is decoded by the codec registered here.
 */
public class ConditionReg {
    public static final DeferredRegister<MapCodec<? extends ICondition>> CONDITION_CODECS =
            DeferredRegister.create(NeoForgeRegistries.Keys.CONDITION_CODECS, "compound_v");

    /**
     * The supplier returns the same CODEC constant each time it is asked.
     */
    public static final Supplier<MapCodec<CompoundVTweaksEnabledCondition>> LAB_EQUIPMENT_ENABLED =
            CONDITION_CODECS.register("lab_equipment_enabled", () -> CompoundVTweaksEnabledCondition.CODEC);
}
