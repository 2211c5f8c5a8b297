package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Stand-in for NeoForge's mod loader (FML): reads META-INF/neoforge.mods.toml from the classpath, constructs each
 * mod's @Mod class, registers @EventBusSubscriber classes, posts the registration events in the game's order, then
 * payloads, client registration and brewing, and loads the configs. Mods load once per JVM; configs per game folder.
 */
public final class Loader {
    static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    /** The game's registration order; registries not named here follow in the order they were created. */
    private static final List<String> REGISTRY_ORDER = List.of("minecraft:sound_event", "minecraft:block", "minecraft:fluid",
            "minecraft:item", "minecraft:mob_effect", "minecraft:potion", "minecraft:entity_type", "minecraft:block_entity_type",
            "minecraft:menu", "neoforge:condition_codecs");
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static boolean loaded;

    private Loader() {}


    /** Loads the mods (first call only) and the configs of every mod into gameDir/config. */
    public static synchronized void load(Path gameDir) {
        if (!loaded) {
            loaded = true;
            // Fixed to the client here, while FML sets the side from how the game was launched;
            // subscribers limited to the dedicated server are therefore skipped at the dist check
            // in loadModFile.
            FMLEnvironment.dist = Dist.CLIENT;
            // The game's bootstrap: the vanilla items (and the blocks they name) are registered before any mod loads.
            java.util.Objects.requireNonNull(net.minecraft.world.item.Items.AIR);
            try {
                for (URL url : Collections.list(Loader.class.getClassLoader().getResources(MODS_TOML))) loadModFile(url);
            } catch (IOException | ReflectiveOperationException | URISyntaxException e) {
                throw new IllegalStateException("Mod loading failed", e);
            }
            postRegistries();
            postAll(new RegisterPayloadHandlersEvent());
            for (ModContainer mod : MODS) ClientBoot.register(mod.getEventBus());
        }
        PotionBrewing.Builder brewing = new PotionBrewing.Builder();
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(brewing));
        PotionBrewing.setInstance(brewing.build());
        for (ModContainer mod : MODS) {
            for (ModConfig config : mod.getConfigs()) {
                config.load(gameDir.resolve("config"));
                // FML's loading event carries the config that was loaded; this one is built with
                // no argument and posted once for each config of the mod.
                mod.getEventBus().post(new ModConfigEvent.Loading());
            }
        }
        net.minecraft.world.item.crafting.RecipeManager.get().reload();
        JeiRuntime.load();
    }

    private static void loadModFile(URL url) throws IOException, ReflectiveOperationException, URISyntaxException {
        CommentedConfig toml;
        try (InputStream in = url.openStream()) {
            toml = TomlFormat.instance().createParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        List<String> classes = scan(url);
        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        ClassLoader cl = Loader.class.getClassLoader();
        for (String name : classes) {
            Class<?> c = Class.forName(name, false, cl);
            if (c.isAnnotationPresent(Mod.class)) modClasses.add(c);
            if (c.isAnnotationPresent(EventBusSubscriber.class)) subscribers.add(c);
        }
        List<Config> mods = toml.get("mods");
        for (Config modInfo : mods) {
            String modId = modInfo.get("modId");
            Class<?> modClass = modClasses.stream().filter(c -> c.getAnnotation(Mod.class).value().equals(modId)).findFirst()
                    .orElseThrow(() -> new IllegalStateException("No @Mod class for " + modId));
            IEventBus modBus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(modId, modBus);
            MODS.add(container);
            ModList.get().add(container);
            construct(modClass, container);
            for (Class<?> sub : subscribers) {
                EventBusSubscriber info = sub.getAnnotation(EventBusSubscriber.class);
                String target = info.modid().isEmpty() ? modId : info.modid();
                if (!target.equals(modId) || !Arrays.asList(info.value()).contains(FMLEnvironment.dist)) continue;
                Class.forName(sub.getName(), true, cl);
                (info.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(sub);
            }
        }
    }

    private static void construct(Class<?> modClass, ModContainer container) throws ReflectiveOperationException {
        // FML requires exactly one public constructor; this takes the first declared constructor
        // of any visibility, opens it with setAccessible, and never checks how many there are.
        Constructor<?> ctor = modClass.getDeclaredConstructors()[0];
        Object[] args = new Object[ctor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = ctor.getParameterTypes()[i];
            if (type == IEventBus.class) args[i] = container.getEventBus();
            else if (type == ModContainer.class) args[i] = container;
            else if (type == Dist.class) args[i] = FMLEnvironment.dist;
            else throw new IllegalStateException("Unsupported @Mod constructor argument " + type);
        }
        ctor.setAccessible(true);
        ctor.newInstance(args);
    }

    /** Class names under the classpath root (directory or jar) that holds the mods file, without loading them. */
    private static List<String> scan(URL tomlUrl) throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        // FML finds annotated classes in its scan data; here only class files whose bytes hold the
        // Mod or EventBusSubscriber descriptor are named, and reflection confirms the annotation
        // afterwards.
        String marker = "Lnet/neoforged/fml/common/";
        if (tomlUrl.getProtocol().equals("jar")) {
            String spec = tomlUrl.getPath();
            Path jar = Path.of(new URL(spec.substring(0, spec.indexOf("!/"))).toURI());
            try (JarFile jf = new JarFile(jar.toFile())) {
                for (var e : Collections.list(jf.entries())) {
                    if (e.getName().endsWith(".class") && mentions(jf.getInputStream(e).readAllBytes(), marker)) {
                        names.add(e.getName().replace('/', '.').replaceAll("\\.class$", ""));
                    }
                }
            }
        } else {
            Path root = Path.of(tomlUrl.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(p -> p.toString().endsWith(".class") && mentions(read(p), marker))
                        .forEach(p -> names.add(root.relativize(p).toString().replace(java.io.File.separatorChar, '.').replaceAll("\\.class$", "")));
            }
        }
        return names;
    }

    /** Whether the class file's constant pool names a type of the given package (the annotations' descriptors). */
    private static boolean mentions(byte[] classFile, String marker) {
        String text = new String(classFile, StandardCharsets.ISO_8859_1);
        return text.contains(marker + "Mod;") || text.contains(marker + "EventBusSubscriber;");
    }

    private static byte[] read(Path p) {
        try {
            return Files.readAllBytes(p);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void postRegistries() {
        NeoForgeRegistries.init();
        List<ResourceLocation> ids = new ArrayList<>(BuiltInRegistries.REGISTRY.keySet());
        ids.sort((a, b) -> Integer.compare(rank(a), rank(b)));
        for (ResourceLocation id : ids) {
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(id);
            postAll(new RegisterEvent(ResourceKey.createRegistryKey(id), registry));
        }
    }

    private static int rank(ResourceLocation id) {
        int i = REGISTRY_ORDER.indexOf(id.toString());
        return i < 0 ? REGISTRY_ORDER.size() : i;
    }

    private static void postAll(Event event) {
        for (ModContainer mod : MODS) mod.getEventBus().post(event);
    }
}
