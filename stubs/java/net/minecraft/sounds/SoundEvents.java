package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's SoundEvents: the vanilla sounds callers name, registered into SOUND_EVENT under "minecraft:". */
public final class SoundEvents {
    /**
     * Minecraft's SoundEvents registers every vanilla sound; this stub registers only the
     * constants listed below.
     */
    public static final SoundEvent ANVIL_LAND = register("block.anvil.land"),
            BEACON_ACTIVATE = register("block.beacon.activate"),
            BEACON_DEACTIVATE = register("block.beacon.deactivate"),
            BEACON_POWER_SELECT = register("block.beacon.power_select"),
            BOTTLE_FILL = register("item.bottle.fill"),
            BUBBLE_COLUMN_BUBBLE_POP = register("block.bubble_column.bubble_pop"),
            BUBBLE_COLUMN_WHIRLPOOL_AMBIENT = register("block.bubble_column.whirlpool_ambient"),
            BUCKET_EMPTY = register("item.bucket.empty"),
            BUCKET_FILL = register("item.bucket.fill"),
            ENDER_DRAGON_FLAP = register("entity.ender_dragon.flap"),
            FIREWORK_ROCKET_BLAST = register("entity.firework_rocket.blast"),
            FIREWORK_ROCKET_LAUNCH = register("entity.firework_rocket.launch"),
            GENERIC_BIG_FALL = register("entity.generic.big_fall"),
            GENERIC_DRINK = register("entity.generic.drink"),
            GENERIC_EAT = register("entity.generic.eat"),
            GENERIC_SPLASH = register("entity.generic.splash"),
            GRINDSTONE_USE = register("block.grindstone.use"),
            RESPAWN_ANCHOR_CHARGE = register("block.respawn_anchor.charge"),
            SHIELD_BLOCK = register("item.shield.block"),
            SLIME_ATTACK = register("entity.slime.attack"),
            SLIME_SQUISH = register("entity.slime.squish"),
            SLIME_SQUISH_SMALL = register("entity.slime.squish_small"),
            SNOWBALL_THROW = register("entity.snowball.throw"),
            STONE_BREAK = register("block.stone.break"),
            TNT_PRIMED = register("entity.tnt.primed"),
            WARDEN_DEATH = register("entity.warden.death"),
            WIND_CHARGE_THROW = register("entity.wind_charge.throw"),
            WITCH_DRINK = register("entity.witch.drink");
    public static final Holder.Reference<SoundEvent> GENERIC_EXPLODE = registerForHolder("entity.generic.explode"),
            NOTE_BLOCK_BASS = registerForHolder("block.note_block.bass"),
            TRIDENT_RIPTIDE_1 = registerForHolder("item.trident.riptide_1");

    private SoundEvents() {}

    private static SoundEvent register(String name) { return registerForHolder(name).value(); }
    private static Holder.Reference<SoundEvent> registerForHolder(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return BuiltInRegistries.SOUND_EVENT.register(id, SoundEvent.createVariableRangeEvent(id));
    }
}
