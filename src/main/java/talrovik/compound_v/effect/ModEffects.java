/*
 * Declares the mod's mob effects in one DeferredRegister under the compound_v namespace, pairing
 * each registry name with a factory. The holders refer to created effects only after the register
 * has been attached to the mod event bus and registration has run.
 */
package talrovik.compound_v.effect;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEffects {
    /**
     * Every holder below comes from this register, so none of the effects exist until this
     * register is registered.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "compound_v");

    public static final DeferredHolder<MobEffect, BloodControlPowerEffect> BLOOD_CONTROL =
            EFFECTS.register("blood_control", BloodControlPowerEffect::new);

    public static final DeferredHolder<MobEffect, BloodGrippedEffect> BLOOD_GRIPPED =
            EFFECTS.register("blood_gripped", BloodGrippedEffect::new);

    // Simple harmful status effects
    public static final DeferredHolder<MobEffect, SimpleStatusEffect> NOIR_VISIONS =
            EFFECTS.register("noir_visions", () -> new SimpleStatusEffect(MobEffectCategory.HARMFUL, 0x3A2F64));
    /**
     * Like NOIR_VISIONS above, these are plain SimpleStatusEffect instances in the HARMFUL
     * category that differ only in registry name and second constructor argument.
     */
    public static final DeferredHolder<MobEffect, SimpleStatusEffect> FIRECRACKER =
            EFFECTS.register("firecracker", () -> new SimpleStatusEffect(MobEffectCategory.HARMFUL, 0xE58A25));
    public static final DeferredHolder<MobEffect, SimpleStatusEffect> NARCOLEPSY =
            EFFECTS.register("narcolepsy", () -> new SimpleStatusEffect(MobEffectCategory.HARMFUL, 0x6674A8));
    public static final DeferredHolder<MobEffect, SimpleStatusEffect> SILK_WEAVER =
            EFFECTS.register("silk_weaver", () -> new SimpleStatusEffect(MobEffectCategory.HARMFUL, 0xD6D0C5));
    public static final DeferredHolder<MobEffect, SimpleStatusEffect> V_DESTABILIZATION =
            EFFECTS.register("v_destabilization", () -> new SimpleStatusEffect(MobEffectCategory.HARMFUL, 0xD63A99));
    public static final DeferredHolder<MobEffect, SimpleStatusEffect> ANTI_V_EXPOSURE =
            EFFECTS.register("anti_v_exposure", () -> new SimpleStatusEffect(MobEffectCategory.HARMFUL, 0x58DDE8));
}
