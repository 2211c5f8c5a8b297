package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/** Stand-in for Minecraft's Player: inventory, abilities, cooldowns, messages, attack and entity interaction. */
public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public AbstractContainerMenu containerMenu;
    /** Every message shown to this player, and the last action-bar and chat texts. */
    public final List<Component> messages = new ArrayList<>();
    public Component lastActionBar;

    protected Player(Level level, String name, UUID uuid) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.uuid = uuid;
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public void onUpdateAbilities() { }
    /**
     * Always false here, whereas Minecraft's players report their game mode.
     */
    public boolean isCreative() { return false; }
    /**
     * Always false here, whereas Minecraft's players report their game mode.
     */
    @Override public boolean isSpectator() { return false; }
    public String getScoreboardName() { return name; }
    @Override public Component getName() { return Component.literal(name); }
    @Override public float getEyeHeight() { return isCrouching() ? 1.27f : 1.62f; }
    /**
     * Checks only the abilities flag here, unlike Minecraft, which also applies the game rules
     * that turn off fall, fire, drowning and freeze damage.
     */
    @Override public boolean isInvulnerableTo(DamageSource source) { return abilities.invulnerable && !source.bypassesInvulnerability(); }

    public void displayClientMessage(Component message, boolean actionBar) {
        messages.add(message);
        if (actionBar) lastActionBar = message;
    }

    public void startFallFlying() { setFallFlying(true); }
    public void stopFallFlying() { setFallFlying(false); }

    @Override public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.getIndex());
        };
    }
    @Override public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.getIndex(), stack);
        }
    }

    /** Throws the stack in front of the player as an item entity. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // There is no pickup delay or random spread here, unlike Minecraft, where thrown items
        // wait 40 ticks before they can be picked up.
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack.copy());
        item.setDeltaMovement(getLookAngle().scale(0.3));
        stack.setCount(0);
        if (!level().isClientSide) level().addFreshEntity(item);
        return item;
    }

    /** Hits the target for a bare-hand blow of 1 as a player attack. */
    public void attack(Entity target) {
        if (!target.isAlive() || target == this) return;
        // The damage is fixed at 1 here, unlike Minecraft, which derives it from the attack damage
        // attribute, the weapon, critical hits and the attack cooldown, and also applies knockback
        // and sweeping.
        float damage = 1.0f;
        target.hurt(damageSources().playerAttack(this), damage);
    }

    /** Uses the held item on a living target (its interactLivingEntity). */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        // Goes straight to the held item here, whereas Minecraft first lets the target entity
        // handle the interaction itself.
        if (isSpectator() || !(target instanceof LivingEntity living) || stack.isEmpty()) return InteractionResult.PASS;
        ItemStack before = isCreative() ? stack.copy() : stack;
        InteractionResult result = stack.getItem().interactLivingEntity(stack, this, living, hand);
        if (isCreative() && stack.getCount() < before.getCount()) stack.setCount(before.getCount());
        if (stack.isEmpty() && getItemInHand(hand) == stack) setItemInHand(hand, ItemStack.EMPTY);
        return result;
    }

    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) { return openMenu(provider, buf -> buf.writeBlockPos(pos)); }
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) { return OptionalInt.empty(); }
    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }

    @Override
    public void tick() {
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(this));
        cooldowns.tick();
        super.tick();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    @Override
    protected void travel() {
        if (abilities.flying && !isFallFlying()) {
            move(net.minecraft.world.entity.MoverType.SELF, getDeltaMovement());
            Vec3 v = getDeltaMovement();
            setDeltaMovement(v.x * 0.91, v.y * 0.6, v.z * 0.91);
        } else {
            super.travel();
        }
    }

    /** Stand-in for Minecraft's ItemCooldowns: per-item cooldowns counted in the player's ticks. */
    public static class ItemCooldowns {
        private final Map<Item, int[]> cooldowns = new HashMap<>();
        private int tickCount;
        public void addCooldown(Item item, int ticks) { cooldowns.put(item, new int[]{tickCount, tickCount + ticks}); }
        public boolean isOnCooldown(Item item) { return getCooldownPercent(item, 0) > 0; }
        public float getCooldownPercent(Item item, float partialTick) {
            int[] c = cooldowns.get(item);
            if (c == null) return 0;
            return Math.max(0, (c[1] - (tickCount + partialTick)) / (float) (c[1] - c[0]));
        }
        public void tick() {
            tickCount++;
            cooldowns.values().removeIf(c -> c[1] <= tickCount);
        }
    }
}
