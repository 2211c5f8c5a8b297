/*
 * Registers the sound events for the speedster and laser-eye effects under "compound_v". Each
 * event's ResourceLocation repeats its registry name, and the game looks that id up in the
 * namespace's sounds.json.
 */
package talrovik.compound_v.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SoundReg {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, "compound_v");

    public static final Supplier<SoundEvent> SPEEDSTER_ACTIVATE = SOUND_EVENTS.register("speedster_activate",
            () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath("compound_v", "speedster_activate")));

    public static final Supplier<SoundEvent> LASER_EYES_CHARGE = SOUND_EVENTS.register("laser_eyes_charge",
            () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath("compound_v", "laser_eyes_charge")));

    public static final Supplier<SoundEvent> LASER_EYES_FIRE = SOUND_EVENTS.register("laser_eyes_fire",
            () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath("compound_v", "laser_eyes_fire")));

    public static final Supplier<SoundEvent> LASER_EYES_STOP = SOUND_EVENTS.register("laser_eyes_stop",
            () -> SoundEvent.createVariableRangeEvent(
                    ResourceLocation.fromNamespaceAndPath("compound_v", "laser_eyes_stop")));
}
