package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cod;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's EntityType: factory, size and health of a kind of entity, registered under "minecraft:". */
public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, 0.6f, 1.95f, 20);
    public static final EntityType<Skeleton> SKELETON = register("skeleton", Skeleton::new, 0.6f, 1.99f, 20);
    public static final EntityType<Spider> SPIDER = register("spider", Spider::new, 1.4f, 0.9f, 16);
    public static final EntityType<Wolf> WOLF = register("wolf", Wolf::new, 0.6f, 0.85f, 8);
    public static final EntityType<Pig> PIG = register("pig", Pig::new, 0.9f, 0.9f, 10);
    public static final EntityType<Cod> COD = register("cod", Cod::new, 0.5f, 0.3f, 3);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25f, 0.25f, 0);
    public static final EntityType<Player> PLAYER = register("player", null, 0.6f, 1.8f, 20);

    private final EntityFactory<T> factory;
    private final float width, height, maxHealth;
    private final String path;

    private EntityType(String path, EntityFactory<T> factory, float width, float height, float maxHealth) {
        this.path = path; this.factory = factory; this.width = width; this.height = height; this.maxHealth = maxHealth;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityFactory<T> factory, float w, float h, float health) {
        EntityType<T> type = new EntityType<>(name, factory, w, h, health);
        Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), type);
        return type;
    }

    public T create(Level level) { return factory == null ? null : factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    /**
     * Minecraft keeps max health in each mob's attributes, not on the type.
     */
    public float getMaxHealth() { return maxHealth; }
    public Component getDescription() {
        StringBuilder name = new StringBuilder();
        // Title-cases the path as a literal; Minecraft returns a translatable entity name.
        for (String word : path.split("_")) name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return Component.literal(name.toString());
    }
    @Override public String toString() { return "minecraft:" + path; }
}
