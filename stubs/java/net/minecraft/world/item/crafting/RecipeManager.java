package net.minecraft.world.item.crafting;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Stand-in for Minecraft's RecipeManager: loads data/<namespace>/recipe/*.json from the classpath, skipping a recipe
 * when one of its "neoforge:conditions" (decoded by the codec registered under its type) fails or it names an unknown
 * item (result or key). Keeps each recipe's
 * result stack by id; crafting itself is not modelled.
 */
public class RecipeManager {
    /**
     * One instance is shared by the whole process in this stub, while in Minecraft each server,
     * and each client connection, owns its own RecipeManager, reached through the server or the
     * level.
     */
    private static final RecipeManager INSTANCE = new RecipeManager();
    private final Map<ResourceLocation, ItemStack> recipes = new LinkedHashMap<>();

    public static RecipeManager get() { return INSTANCE; }

    public Set<ResourceLocation> getRecipeIds() { return Collections.unmodifiableSet(recipes.keySet()); }

    /** The result of the recipe of that id, a copy. */
    public Optional<ItemStack> byId(ResourceLocation id) { return Optional.ofNullable(recipes.get(id)).map(ItemStack::copy); }

    /** Host part: (re)loads every recipe, testing conditions against the current state (the config). */
    public synchronized void reload() {
        recipes.clear();
        classpathFiles("data", p -> p.matches("data/[^/]+/recipe/.+\\.json")).forEach((path, bytes) -> {
            String ns = path.split("/")[1];
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(ns, path.substring(("data/" + ns + "/recipe/").length(), path.length() - 5));
            JsonObject json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            // A recipe with no result object is dropped here, whereas Minecraft also loads recipe
            // types that carry none, such as its special crafting recipes.
            if (!conditionsHold(id, json) || !json.has("result")) return;
            JsonObject result = json.getAsJsonObject("result");
            ResourceLocation item = ResourceLocation.parse(result.get("id").getAsString());
            // Only the single item of each key entry is checked, and items named in ingredient
            // lists or other fields pass unchecked, while Minecraft rejects a recipe that names
            // any unknown item.
            Stream<JsonElement> keyItems = json.has("key") ? json.getAsJsonObject("key").entrySet().stream().map(e -> e.getValue().getAsJsonObject().get("item")) : Stream.empty();
            Optional<ResourceLocation> unknown = Stream.concat(Stream.of(item), keyItems.filter(e -> e != null).map(e -> ResourceLocation.parse(e.getAsString())))
                    .filter(i -> !BuiltInRegistries.ITEM.containsKey(i)).findFirst();
            if (unknown.isPresent()) {
                System.err.println("[recipes] " + id + ": unknown item " + unknown.get());
                return;
            }
            recipes.put(id, new ItemStack(BuiltInRegistries.ITEM.get(item), result.has("count") ? result.get("count").getAsInt() : 1));
        });
    }

    private static boolean conditionsHold(ResourceLocation id, JsonObject json) {
        if (!json.has("neoforge:conditions")) return true;
        for (JsonElement entry : json.getAsJsonArray("neoforge:conditions")) {
            JsonObject fields = entry.getAsJsonObject();
            MapCodec<? extends ICondition> codec = NeoForgeRegistries.CONDITION_SERIALIZERS.get(ResourceLocation.parse(fields.get("type").getAsString()));
            if (codec == null) {
                System.err.println("[recipes] " + id + ": unknown condition type " + fields.get("type"));
                return false;
            }
            if (!codec.decode(fields).test(ICondition.IContext.EMPTY)) return false;
        }
        return true;
    }

    /** Host part: every file below the classpath roots holding {@code resource} whose root-relative path passes the filter. */
    public static Map<String, byte[]> classpathFiles(String resource, Predicate<String> filter) {
        Map<String, byte[]> files = new TreeMap<>();
        try {
            for (URL url : Collections.list(RecipeManager.class.getClassLoader().getResources(resource))) {
                String spec = url.toString().replaceAll("/$", "");
                if (url.getProtocol().equals("jar")) {
                    try (JarFile jar = new JarFile(Path.of(URI.create(spec.substring(4, spec.indexOf("!/")))).toFile())) {
                        for (var e : Collections.list(jar.entries())) {
                            if (!e.isDirectory() && filter.test(e.getName())) files.putIfAbsent(e.getName(), jar.getInputStream(e).readAllBytes());
                        }
                    }
                } else {
                    Path root = Path.of(URI.create(spec.substring(0, spec.length() - resource.length())));
                    try (Stream<Path> walk = Files.walk(root)) {
                        for (Path p : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                            String rel = root.relativize(p).toString().replace(java.io.File.separatorChar, '/');
                            if (filter.test(rel)) files.putIfAbsent(rel, Files.readAllBytes(p));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return files;
    }
}
