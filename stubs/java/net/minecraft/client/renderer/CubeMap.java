package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** Stand-in for Minecraft's CubeMap: names the panorama's images; the stand-in draws none of them. */
public class CubeMap {
    public CubeMap(ResourceLocation base) {}
}
