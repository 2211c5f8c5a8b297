/*
 * Keeps client-side entity copies for a list of hallucinations and draws them in the
 * AFTER_ENTITIES render stage. Each call to updateHallucinations brings in the full current list.
 * It creates any entity it lacks from the hallucination's type id, copies the current position
 * into the old fields before setting the new one so rendering can interpolate, drives the walk
 * animation from horizontal distance, and drops ids absent from the list. onRenderLevel reads the
 * entity map, and clear empties both maps.
 */
package talrovik.compound_v.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import talrovik.compound_v.effect.NoirVisionsHallucination;

public class NoirVisionsClientHandler {
    /**
     * Keyed by hallucination id; entities here are made with EntityType.create and are not added
     * to the level anywhere in this class.
     */
    private static final Map<Integer, Entity> fakeEntities = new HashMap<>();
    /**
     * Holds the position from the previous update, for the walk-speed calculation.
     */
    private static final Map<Integer, Vec3> lastPositions = new HashMap<>();

    public static void updateHallucinations(List<NoirVisionsHallucination> hallucinations) {
        Minecraft mc = Minecraft.getInstance();
        // With no level, nothing is created and both maps stay as they were.
        if (mc.level == null) return;

        List<Integer> currentIds = new ArrayList<>();
        for (NoirVisionsHallucination h : hallucinations) {
            currentIds.add(h.id());

            Entity entity = fakeEntities.get(h.id());
            if (entity == null) {
                EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(h.entityType());
                // If the type is missing, nothing is stored, so the same id is tried again on the
                // next update.
                if (type != null) {
                    entity = type.create(mc.level);
                    if (entity != null) {
                        entity.setUUID(UUID.randomUUID());
                        entity.setPos(h.x(), h.y(), h.z());
                        // Setting the old fields equal to the start position stops the first frame
                        // from interpolating from the origin.
                        entity.xOld = h.x();
                        entity.yOld = h.y();
                        entity.zOld = h.z();
                        entity.setYRot(h.yRot());
                        entity.yRotO = h.yRot();
                        if (entity instanceof LivingEntity le) {
                            le.walkAnimation.update(0, 0);
                        }
                        fakeEntities.put(h.id(), entity);
                        lastPositions.put(h.id(), new Vec3(h.x(), h.y(), h.z()));
                    }
                }
            }

            if (entity != null) {
                // For an entity created in this same call, last equals the target, so its first
                // speed is 0.
                Vec3 last = lastPositions.getOrDefault(h.id(), entity.position());
                // The shift must come before setPos; otherwise old and new would match and the
                // render lerp would have nothing to move between.
                entity.xOld = entity.getX();
                entity.yOld = entity.getY();
                entity.zOld = entity.getZ();
                entity.yRotO = entity.getYRot();

                entity.setPos(h.x(), h.y(), h.z());
                entity.setYRot(h.yRot());
                entity.setYHeadRot(h.yRot());
                entity.setXRot(0);
                entity.setOnGround(true);
                // The counter advances by one per update call.
                entity.tickCount++;

                if (entity instanceof LivingEntity le) {
                    double dx = h.x() - last.x;
                    double dz = h.z() - last.z;
                    // Example: a move of 0.1 in x and 0.1 in z gives a speed of about 0.141, so
                    // the animation is updated with 2.83.
                    float speed = (float) Math.sqrt(dx * dx + dz * dz);
                    // Exaggerate the speed for the animation
                    le.walkAnimation.update(speed * 20.0F, 1.0F);
                }
                lastPositions.put(h.id(), new Vec3(h.x(), h.y(), h.z()));
            }
        }

        // Ids not in this update's list lose their entity and position, so they vanish from the
        // next frame.
        fakeEntities.keySet().retainAll(currentIds);
        lastPositions.keySet().retainAll(currentIds);
    }

    public static void clear() {
        fakeEntities.clear();
        lastPositions.clear();
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        if (fakeEntities.isEmpty()) return;

        Minecraft mc = Minecraft.getInstance();
        EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        MultiBufferSource.BufferSource source = mc.renderBuffers().bufferSource();

        Vec3 camPos = event.getCamera().getPosition();

        for (Entity entity : fakeEntities.values()) {
            // dispatcher.render takes offsets from the pose stack's origin, which here is the
            // camera, so the world position is lerped and then the camera position is subtracted.
            double x = Mth.lerp(partialTick, entity.xOld, entity.getX()) - camPos.x;
            double y = Mth.lerp(partialTick, entity.yOld, entity.getY()) - camPos.y;
            double z = Mth.lerp(partialTick, entity.zOld, entity.getZ()) - camPos.z;

            float yaw = Mth.lerp(partialTick, entity.yRotO, entity.getYRot());
            // Light is sampled at the entity's own position each frame.
            dispatcher.render(entity, x, y, z, yaw, partialTick, event.getPoseStack(), source, dispatcher.getPackedLightCoords(entity, partialTick));
        }
    }
}
