package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's Inventory: 36 main slots (0-8 hotbar), 4 armour slots (36-39), the offhand (40). */
public class Inventory implements Container {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> armor = new ArrayList<>(Collections.nCopies(4, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }

    public ItemStack getSelected() { return items.get(selected); }

    private List<ItemStack> listFor(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }
    private int indexFor(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : 0; }

    @Override public int getContainerSize() { return 41; }
    @Override public boolean isEmpty() {
        for (int i = 0; i < 41; i++) if (!getItem(i).isEmpty()) return false;
        return true;
    }
    @Override public ItemStack getItem(int slot) { return slot < 0 || slot > 40 ? ItemStack.EMPTY : listFor(slot).get(indexFor(slot)); }
    @Override public void setItem(int slot, ItemStack stack) { listFor(slot).set(indexFor(slot), stack); }
    @Override public ItemStack removeItem(int slot, int count) {
        ItemStack stack = getItem(slot);
        return stack.isEmpty() || count <= 0 ? ItemStack.EMPTY : stack.split(count);
    }
    @Override public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }
    /**
     * Does nothing here, unlike Minecraft's Inventory, which counts each change.
     */
    @Override public void setChanged() { }

    public int getFreeSlot() {
        for (int i = 0; i < 36; i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    /** Merges into matching stacks, then fills free slots (selected first); the stack shrinks by what was taken. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (!stack.isStackable() && getFreeSlot() >= 0) {
            int slot = items.get(selected).isEmpty() ? selected : getFreeSlot();
            items.set(slot, stack.copy());
            stack.setCount(0);
            return true;
        }
        // Only the 36 main slots take the stack here, while Minecraft's add can also top up a
        // matching offhand stack.
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
                int slot = i < 9 ? (selected + i) % 9 : i;
                ItemStack here = items.get(slot);
                if (pass == 0 && !here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
                    int move = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
                    if (move > 0) { here.grow(move); stack.shrink(move); }
                } else if (pass == 1 && here.isEmpty()) {
                    int move = Math.min(stack.getCount(), stack.getMaxStackSize());
                    items.set(slot, stack.split(move));
                }
            }
        }
        return stack.isEmpty();
    }
}
