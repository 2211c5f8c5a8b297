package net.minecraft.world.inventory;

/** Stand-in for Minecraft's ContainerData: indexed ints a menu syncs to the client (progress bars). */
public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
