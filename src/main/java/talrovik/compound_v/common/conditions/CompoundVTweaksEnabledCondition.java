/*
 * Data-loading condition that holds only while Config.allowCompoundVTweaksLabEquipment is true,
 * read afresh at each test.
 */
package talrovik.compound_v.common.conditions;

import com.mojang.serialization.MapCodec;

import net.neoforged.neoforge.common.conditions.ICondition;

import talrovik.compound_v.Config;

public record CompoundVTweaksEnabledCondition() implements ICondition {

    /**
     * The record has no fields, so a unit codec encodes it as an empty map and decodes to this one
     * shared instance.
     */
    public static final MapCodec<CompoundVTweaksEnabledCondition> CODEC =
            MapCodec.unit(new CompoundVTweaksEnabledCondition());

    @Override
    public boolean test(IContext context) {
        return Config.allowCompoundVTweaksLabEquipment;
    }

    @Override
    public MapCodec<? extends ICondition> codec() {
        return CODEC;
    }

    @Override
    public String toString() {
        return "compound_v:lab_equipment_enabled()";
    }
}
