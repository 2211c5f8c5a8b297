package net.neoforged.neoforge.common.conditions;

import com.mojang.serialization.MapCodec;

/** Stand-in for NeoForge's ICondition: a data-load condition, decoded by the codec registered for its type. */
public interface ICondition {
    boolean test(IContext context);

    MapCodec<? extends ICondition> codec();

    interface IContext {
        IContext EMPTY = new IContext() {};
    }
}
