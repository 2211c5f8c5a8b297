package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/** Stand-in for NeoForge's ModList: the mods the stand-in loader found (only those of neoforge.mods.toml). */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() { return INSTANCE; }

    public boolean isLoaded(String modId) { return mods.containsKey(modId); }

    public Optional<? extends ModContainer> getModContainerById(String modId) { return Optional.ofNullable(mods.get(modId)); }

    /** Host part: the loader adds each container it constructs. */
    public void add(ModContainer container) { mods.put(container.getModId(), container); }
}
