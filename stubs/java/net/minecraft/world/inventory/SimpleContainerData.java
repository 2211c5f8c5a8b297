package net.minecraft.world.inventory;

/** Stand-in for Minecraft's SimpleContainerData: a plain int array, the client side of a menu's data. */
public class SimpleContainerData implements ContainerData {
    private final int[] values;

    public SimpleContainerData(int size) { values = new int[size]; }

    @Override public int get(int index) { return values[index]; }

    @Override public void set(int index, int value) { values[index] = value; }

    @Override public int getCount() { return values.length; }
}
