package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Stand-in for Minecraft's AbstractContainerMenu: slots and synced data slots of an open screen,
 * slot clicks (pick up, place, swap, split, quick move, throw) with the stack on the cursor, and
 * broadcastChanges telling listeners (the host's client sync) what changed.
 */
public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final List<ItemStack> lastSlots = new ArrayList<>();
    private final List<ContainerListener> listeners = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block)
                && player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64.0, true);
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        lastSlots.add(ItemStack.EMPTY);
        return slot;
    }

    protected DataSlot addDataSlot(DataSlot slot) {
        dataSlots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int i = 0; i < data.getCount(); i++) addDataSlot(DataSlot.forContainer(data, i));
    }

    public ItemStack getCarried() { return carried; }

    public void setCarried(ItemStack stack) { carried = stack; }

    public boolean clickMenuButton(Player player, int id) { return false; }

    /** Adds a listener and tells it every slot and data value as they are now. */
    public void addSlotListener(ContainerListener listener) {
        if (listeners.contains(listener)) return;
        listeners.add(listener);
        for (int i = 0; i < slots.size(); i++) listener.slotChanged(this, i, slots.get(i).getItem());
        for (int i = 0; i < dataSlots.size(); i++) listener.dataChanged(this, i, dataSlots.get(i).get());
    }

    public void removeSlotListener(ContainerListener listener) { listeners.remove(listener); }

    public void setData(int id, int value) { dataSlots.get(id).set(value); }

    /** Tells every listener each slot and data value (added by the client owner: the first sync of a client's menu). */
    public void sendAllDataToRemote() {
        for (ContainerListener l : listeners) {
            for (int i = 0; i < slots.size(); i++) l.slotChanged(this, i, slots.get(i).getItem());
            for (int i = 0; i < dataSlots.size(); i++) l.dataChanged(this, i, dataSlots.get(i).get());
        }
    }

    /**
     * Only slots and data slots are compared here, whereas Minecraft's broadcastChanges also syncs
     * the carried stack to the client.
     */
    public void broadcastChanges() {
        for (int i = 0; i < slots.size(); i++) {
            ItemStack now = slots.get(i).getItem();
            if (!ItemStack.matches(lastSlots.get(i), now)) {
                lastSlots.set(i, now.copy());
                for (ContainerListener l : listeners) l.slotChanged(this, i, now);
            }
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            DataSlot d = dataSlots.get(i);
            if (d.checkAndClearUpdateFlag()) for (ContainerListener l : listeners) l.dataChanged(this, i, d.get());
        }
    }

    public void removed(Player player) {
        if (!carried.isEmpty()) {
            if (!player.getInventory().add(carried)) player.drop(carried, false);
            carried = ItemStack.EMPTY;
        }
    }

    /**
     * CLONE, QUICK_CRAFT and PICKUP_ALL clicks do nothing here, unlike Minecraft's menus, which
     * handle creative cloning, drag distribution and double-click gathering.
     */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (clickType == ClickType.PICKUP && slotId == SLOT_CLICKED_OUTSIDE) {
            if (!carried.isEmpty()) player.drop(button == 0 ? carried : carried.split(1), true);
            if (button == 0) carried = ItemStack.EMPTY;
        } else if (slotId < 0 || slotId >= slots.size()) {
            return;
        } else if (clickType == ClickType.PICKUP) {
            pickup(slots.get(slotId), button, player);
        } else if (clickType == ClickType.QUICK_MOVE) {
            Slot slot = slots.get(slotId);
            if (!slot.mayPickup(player)) return;
            ItemStack moved = quickMoveStack(player, slotId);
            while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
        } else if (clickType == ClickType.THROW && carried.isEmpty()) {
            Slot slot = slots.get(slotId);
            ItemStack thrown = slot.safeTake(button == 0 ? 1 : slot.getItem().getCount(), Integer.MAX_VALUE, player);
            if (!thrown.isEmpty()) player.drop(thrown, true);
        } else if (clickType == ClickType.SWAP) {
            Slot slot = slots.get(slotId);
            Inventory inventory = player.getInventory();
            ItemStack hotbar = inventory.getItem(button);
            ItemStack inSlot = slot.getItem();
            if (!hotbar.isEmpty() && !slot.mayPlace(hotbar)) return;
            if (!inSlot.isEmpty() && !slot.mayPickup(player)) return;
            // Only whole stacks are swapped here, whereas Minecraft's swap also splits a hotbar
            // stack larger than the slot allows and puts the excess back in the inventory.
            inventory.setItem(button, inSlot.isEmpty() ? ItemStack.EMPTY : slot.remove(inSlot.getCount()));
            slot.set(hotbar);
            if (!inSlot.isEmpty()) slot.onTake(player, inSlot);
        }
    }

    /**
     * There are no item click overrides here, whereas Minecraft first lets the carried and slot
     * items handle the click, as bundles do.
     */
    private void pickup(Slot slot, int button, Player player) {
        ItemStack inSlot = slot.getItem();
        if (inSlot.isEmpty()) {
            if (!carried.isEmpty()) carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                int n = button == 0 ? inSlot.getCount() : (inSlot.getCount() + 1) / 2;
                carried = slot.safeTake(n, Integer.MAX_VALUE, player);
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                    carried = slot.safeInsert(carried, button == 0 ? carried.getCount() : 1);
                } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    ItemStack taken = slot.safeTake(inSlot.getCount(), Integer.MAX_VALUE, player);
                    slot.setByPlayer(carried);
                    carried = taken;
                }
            } else if (ItemStack.isSameItemSameComponents(inSlot, carried)) {
                Optional<ItemStack> taken = slot.tryRemove(inSlot.getCount(), carried.getMaxStackSize() - carried.getCount(), player);
                taken.ifPresent(s -> { carried.grow(s.getCount()); slot.onTake(player, s); });
            }
        }
        slot.setChanged();
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? end - 1 - k : start + k);
                ItemStack current = slot.getItem();
                if (!current.isEmpty() && ItemStack.isSameItemSameComponents(stack, current)) {
                    int n = Math.min(stack.getCount(), slot.getMaxStackSize(current) - current.getCount());
                    if (n > 0) {
                        current.grow(n);
                        stack.shrink(n);
                        slot.setChanged();
                        moved = true;
                    }
                }
            }
        }
        for (int k = 0; k < end - start && !stack.isEmpty(); k++) {
            Slot slot = slots.get(reverse ? end - 1 - k : start + k);
            if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                slot.setChanged();
                moved = true;
                break;
            }
        }
        return moved;
    }
}
