package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft's ItemStack: an item, a count and a map of data components (CUSTOM_DATA,
 * POTION_CONTENTS, DAMAGE, ...), saved to and parsed from a CompoundTag.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean is(Item other) { return getItem() == other; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { if (this != EMPTY) this.count = count; }

    public void limitSize(int max) { if (!isEmpty() && count > max) setCount(max); }

    public void grow(int n) { setCount(count + n); }

    public void shrink(int n) { grow(-n); }

    public ItemStack split(int n) {
        int taken = Math.min(n, getCount());
        ItemStack out = copyWithCount(taken);
        shrink(taken);
        return out;
    }

    public ItemStack copy() { return copyWithCount(getCount()); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack c = new ItemStack(item, n);
        c.components.putAll(components);
        return c;
    }

    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, getItem().getDefaultMaxStackSize()); }

    public boolean isStackable() { return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged()); }

    public int getMaxDamage() { return getOrDefault(DataComponents.MAX_DAMAGE, getItem().getMaxDamage()); }

    public boolean isDamageableItem() { return !isEmpty() && getMaxDamage() > 0; }

    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }

    public int getDamageValue() { return getOrDefault(DataComponents.DAMAGE, 0); }

    public void setDamageValue(int damage) {
        int clamped = Math.max(0, Math.min(damage, getMaxDamage()));
        set(DataComponents.DAMAGE, clamped == 0 ? null : clamped);
    }

    /** Wears the stack by {@code amount}; players in creative take no wear; at full wear the stack breaks. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // Unlike the game, no unbreaking enchantment reduces the wear, the client side wears
        // stacks too, and breaking only shrinks the stack, with no break event sent to the entity.
        if (!isDamageableItem() || amount <= 0) return;
        if (entity instanceof Player player && player.getAbilities().instabuild) return;
        int worn = getDamageValue() + amount;
        if (worn >= getMaxDamage()) {
            shrink(1);
            setDamageValue(0);
        } else {
            setDamageValue(worn);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        if (this == EMPTY) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        if (a.isEmpty() && b.isEmpty()) return true;
        return a.components.equals(b.components);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || (a.getCount() == b.getCount() && isSameItemSameComponents(a, b));
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }

    public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) { return getItem().finishUsingItem(this, level, entity); }

    public int getUseDuration(LivingEntity entity) { return getItem().getUseDuration(this, entity); }

    public UseAnim getUseAnimation() { return getItem().getUseAnimation(this); }

    public Component getHoverName() {
        // The game also checks the ITEM_NAME component before falling back to the item's own name.
        Component name = get(DataComponents.CUSTOM_NAME);
        return name != null ? name : getItem().getName(this);
    }

    /** The tooltip as the game builds it: the name, then what the item adds (the player is unused here). */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        // The game adds more here, such as enchantments and attribute modifiers, and with advanced
        // tooltips the durability and the item id.
        getItem().appendHoverText(this, context, lines, flag);
        return lines;
    }

    /** Saves id, count and the components: custom data as its tag, potion contents as the potion id, ints, custom name as text. */
    public Tag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // An empty stack saves as an empty tag here, while the game throws IllegalStateException
        // when asked to encode an empty stack.
        if (isEmpty()) return tag;
        tag.putString("id", String.valueOf(BuiltInRegistries.ITEM.getKey(item)));
        tag.putInt("count", count);
        CompoundTag parts = new CompoundTag();
        // Only these four value kinds are written, and any other component value is dropped, where
        // the game encodes every component through its codec; a custom name also keeps only its
        // plain text, losing its style.
        components.forEach((type, value) -> {
            String id = String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type));
            if (value instanceof CustomData data) parts.put(id, data.copyTag());
            else if (value instanceof PotionContents p && p.potion().isPresent()) parts.putString(id, String.valueOf(BuiltInRegistries.POTION.getKey(p.potion().get().value())));
            else if (value instanceof Integer n) parts.putInt(id, n);
            else if (value instanceof Component text) parts.putString(id, text.getString());
        });
        if (!parts.isEmpty()) tag.put("components", parts);
        return tag;
    }

    /** Saves into the given tag (keeping its other keys, such as a slot number). */
    public Tag save(HolderLookup.Provider registries, Tag into) {
        return into instanceof CompoundTag c ? c.merge((CompoundTag) save(registries)) : save(registries);
    }

    @SuppressWarnings("unchecked")
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag c) || !c.contains("id")) return Optional.empty();
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(c.getString("id")));
        if (item == null || item == Items.AIR) return Optional.empty();
        ItemStack stack = new ItemStack(item, c.contains("count") ? c.getInt("count") : 1);
        CompoundTag parts = c.getCompound("components");
        for (String id : parts.getAllKeys()) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(id));
            if (type == DataComponents.CUSTOM_DATA) stack.set(DataComponents.CUSTOM_DATA, CustomData.of(parts.getCompound(id)));
            else if (type == DataComponents.POTION_CONTENTS) {
                Potion potion = BuiltInRegistries.POTION.get(ResourceLocation.parse(parts.getString(id)));
                if (potion != null) stack.set(DataComponents.POTION_CONTENTS, new PotionContents(BuiltInRegistries.POTION.wrapAsHolder(potion)));
            } else if (type == DataComponents.CUSTOM_NAME) stack.set(DataComponents.CUSTOM_NAME, Component.literal(parts.getString(id)));
            else if (type != null) stack.set((DataComponentType<Integer>) type, parts.getInt(id));
        }
        return Optional.of(stack);
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY);
    }

    @Override
    public String toString() { return getCount() + " " + getItem() + (components.isEmpty() ? "" : " " + components.values()); }
}
