package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** Stand-in for NeoForge's FMLEnvironment: the stand-in host always runs as the physical client. */
public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
