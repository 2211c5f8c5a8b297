package talrovik.compound_v.util;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import talrovik.compound_v.effect.DeepEffect;

/**
 * Game-bus listeners registered by the mod's start.
 */
public class ModEvents {
    /**
     * Keeps each server level's Deep fish swarms moving every tick.
     */
    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (event.getLevel() instanceof ServerLevel level) DeepEffect.tickAllSwarms(level);
    }
}
