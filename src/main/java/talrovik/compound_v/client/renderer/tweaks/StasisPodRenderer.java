/*
 * Draws a see-through pod over a stasis pod block. Each call that passes the config check draws
 * two nested glass boxes; while the pod is active it also draws a liquid column that rises with
 * progress and two square energy rings that move in opposite directions and brighten in turn.
 * render works out progress, liquid height and a pulse value, then passes box bounds to
 * drawGlassShell, drawBox and drawEnergyRing. drawBox splits each box into six quads through face,
 * and face emits four vertices through vtx. All geometry goes into the one translucent buffer,
 * using sprites from the block atlas.
 */
package talrovik.compound_v.client.renderer.tweaks;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

import talrovik.compound_v.Config;
import talrovik.compound_v.block.entity.tweaks.StasisPodBlockEntity;

public class StasisPodRenderer implements BlockEntityRenderer<StasisPodBlockEntity> {
    /**
     * Both paths are looked up by sprite() in the block atlas, the same atlas the translucent
     * block render type draws from.
     */
    private static final ResourceLocation LIQUID_TEXTURE = ResourceLocation.fromNamespaceAndPath("compound_v", "block/v_tank_liquid_active");
    private static final ResourceLocation GLASS_TEXTURE = ResourceLocation.fromNamespaceAndPath("compound_v", "block/vial_glass");

    public StasisPodRenderer(BlockEntityRendererProvider.Context context) {
    }

    /**
     * Coordinates are in block units from the block's origin, so boxes reaching 1.76 or 1.78 on y
     * extend into the space above the block.
     */
    @Override
    public void render(StasisPodBlockEntity pod, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // With the glow option off nothing is drawn at all, not even the glass shell.
        if (!Config.renderStasisPodGlow) {
            return;
        }

        // Adding partialTick smooths the rise between ticks, and the cap keeps the column from
        // passing full height; progress 50 of 100 at partialTick 0.5 gives 0.505, and an idle pod
        // counts as 0.
        float progress = pod.isActive()
                ? Math.min(1.0F, (pod.progress() + partialTick) / pod.maxProgress())
                : 0.0F;
        // The top runs from 0.16 at no progress to 0.16 + 1.62 = 1.78 at full progress; progress
        // 0.5 gives 0.97.
        float liquidTop = 0.16F + progress * 1.62F;
        VertexConsumer translucent = buffer.getBuffer(RenderType.translucent());
        TextureAtlasSprite liquid = sprite(LIQUID_TEXTURE);
        TextureAtlasSprite glass = sprite(GLASS_TEXTURE);
        // The sine is shifted up by 1 and halved, so pulse stays in 0..1. With no level the game time
        // counts as 0; the partial tick is part of the time, so the pulse runs on between ticks.
        float pulse = (float) ((Math.sin(((pod.getLevel() == null ? 0L : pod.getLevel().getGameTime()) + partialTick) * 0.18D) + 1.0D) * 0.5D);

        // The shell goes in before the liquid and rings whether or not the pod is active, so an
        // idle pod still shows its empty glass.
        drawGlassShell(poseStack, translucent, glass, packedLight);

        if (pod.isActive()) {
            // The liquid spans 0.285 to 0.715 on x and z, between the inner shell (0.31 to 0.69)
            // and the outer one (0.245 to 0.755), and starts at 0.12, below both shells.
            drawBox(poseStack, translucent, liquid,
                    0.285F, 0.12F, 0.285F,
                    0.715F, liquidTop, 0.715F,
                    45, 215, 245, 90, packedLight);
            // Over the course of progress the first ring climbs from 0.48 to 1.38 while the second
            // sinks from 1.18 to 0.83; at progress 0.5 they sit at 0.93 and 1.005. Passing pulse
            // and 1 - pulse makes one brighten as the other dims.
            drawEnergyRing(poseStack, translucent, liquid, 0.34F, 0.48F + progress * 0.90F, 0.34F, 0.66F, packedLight, pulse);
            drawEnergyRing(poseStack, translucent, liquid, 0.30F, 1.18F - progress * 0.35F, 0.30F, 0.70F, packedLight, 1.0F - pulse);
        }
    }

    private static void drawGlassShell(PoseStack poseStack, VertexConsumer consumer, TextureAtlasSprite glass, int light) {
        // Alphas of 34 and 22 out of 255 keep both walls faint; the inner box is also shorter at
        // both ends (0.30 to 1.68 against 0.24 to 1.76).
        drawBox(poseStack, consumer, glass, 0.245F, 0.24F, 0.245F, 0.755F, 1.76F, 0.755F, 185, 245, 255, 34, light);
        drawBox(poseStack, consumer, glass, 0.310F, 0.30F, 0.310F, 0.690F, 1.68F, 0.690F, 230, 255, 255, 22, light);
    }

    /**
     * The sprite is fetched anew from the model manager on each call, and render calls this twice
     * per frame.
     */
    private static TextureAtlasSprite sprite(ResourceLocation location) {
        return Minecraft.getInstance().getModelManager()
                .getAtlas(InventoryMenu.BLOCK_ATLAS)
                .getSprite(location);
    }

    private static void drawEnergyRing(PoseStack poseStack, VertexConsumer consumer, TextureAtlasSprite sprite,
                                       float min, float y, float minZ, float outer, int light, float pulse) {
        // Alpha ranges from 145 at pulse 0 to 215 at pulse 1; pulse 0.5 gives 145 + 35 = 180.
        int alpha = 145 + (int) (pulse * 70.0F);
        // Four bars, each 0.025 thick and tall, form a square frame from min to outer on x and z:
        // two run along x at the low and high z edges and two run along z at the low and high x
        // edges, overlapping at the corners.
        drawBox(poseStack, consumer, sprite, min, y, min, outer, y + 0.025F, min + 0.025F, 80, 245, 255, alpha, light);
        drawBox(poseStack, consumer, sprite, min, y, outer - 0.025F, outer, y + 0.025F, outer, 80, 245, 255, alpha, light);
        drawBox(poseStack, consumer, sprite, min, y, min, min + 0.025F, y + 0.025F, outer, 80, 245, 255, alpha, light);
        drawBox(poseStack, consumer, sprite, outer - 0.025F, y, min, outer, y + 0.025F, outer, 80, 245, 255, alpha, light);
    }

    private static void drawBox(PoseStack poseStack, VertexConsumer consumer, TextureAtlasSprite sprite,
                                float minX, float minY, float minZ, float maxX, float maxY, float maxZ,
                                int red, int green, int blue, int alpha, int light) {
        // Using the top pose means any transform the caller has pushed applies to every vertex and
        // normal of the box.
        PoseStack.Pose pose = poseStack.last();
        float u0 = sprite.getU0();
        float u1 = sprite.getU1();
        float v0 = sprite.getV0();
        float v1 = sprite.getV1();

        // Each face gets the whole sprite and a fixed axis normal, in the order top, bottom, low
        // z, high z, low x, high x.
        face(consumer, pose, minX, maxY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ, minX, maxY, maxZ, red, green, blue, alpha, u0, u1, v0, v1, light, 0.0F, 1.0F, 0.0F);
        face(consumer, pose, minX, minY, maxZ, maxX, minY, maxZ, maxX, minY, minZ, minX, minY, minZ, red, green, blue, alpha, u0, u1, v0, v1, light, 0.0F, -1.0F, 0.0F);
        face(consumer, pose, minX, minY, minZ, maxX, minY, minZ, maxX, maxY, minZ, minX, maxY, minZ, red, green, blue, alpha, u0, u1, v0, v1, light, 0.0F, 0.0F, -1.0F);
        face(consumer, pose, maxX, minY, maxZ, minX, minY, maxZ, minX, maxY, maxZ, maxX, maxY, maxZ, red, green, blue, alpha, u0, u1, v0, v1, light, 0.0F, 0.0F, 1.0F);
        face(consumer, pose, minX, minY, maxZ, minX, minY, minZ, minX, maxY, minZ, minX, maxY, maxZ, red, green, blue, alpha, u0, u1, v0, v1, light, -1.0F, 0.0F, 0.0F);
        face(consumer, pose, maxX, minY, minZ, maxX, minY, maxZ, maxX, maxY, maxZ, maxX, maxY, minZ, red, green, blue, alpha, u0, u1, v0, v1, light, 1.0F, 0.0F, 0.0F);
    }

    private static void face(VertexConsumer consumer, PoseStack.Pose pose,
                             float x1, float y1, float z1,
                             float x2, float y2, float z2,
                             float x3, float y3, float z3,
                             float x4, float y4, float z4,
                             int red, int green, int blue, int alpha,
                             float u0, float u1, float v0, float v1,
                             int light, float nx, float ny, float nz) {
        // Corners one to four take (u0,v1), (u1,v1), (u1,v0) and (u0,v0), so the full texture
        // stretches across the quad whatever its size.
        vtx(consumer, pose, x1, y1, z1, red, green, blue, alpha, u0, v1, light, nx, ny, nz);
        vtx(consumer, pose, x2, y2, z2, red, green, blue, alpha, u1, v1, light, nx, ny, nz);
        vtx(consumer, pose, x3, y3, z3, red, green, blue, alpha, u1, v0, light, nx, ny, nz);
        vtx(consumer, pose, x4, y4, z4, red, green, blue, alpha, u0, v0, light, nx, ny, nz);
    }

    private static void vtx(VertexConsumer consumer, PoseStack.Pose pose, float x, float y, float z,
                            int red, int green, int blue, int alpha, float u, float v, int light,
                            float nx, float ny, float nz) {
        // Position and normal both pass through the pose so they follow its transform; NO_OVERLAY
        // leaves the color without any overlay tint.
        consumer.addVertex(pose, x, y, z)
                .setColor(red, green, blue, alpha)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, nx, ny, nz);
    }

}
