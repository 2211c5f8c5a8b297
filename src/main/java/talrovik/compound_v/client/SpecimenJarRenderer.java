/*
 * Draws the jar's contents as tinted translucent boxes in block-local coordinates. render reads
 * WORK_STAGE and ACTIVE from the block state and picks a liquid height. It then layers a liquid
 * column and a thin surface slab, adds rising bubbles from stage 2 and a swaying core shape from
 * stage 3. drawBox emits six faces through face, which emits four vertices through vtx. Game time
 * plus partial tick drives every animated value.
 */
package talrovik.compound_v.client;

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

import talrovik.compound_v.block.entity.tweaks.SpecimenJarBlockEntity;
import talrovik.compound_v.block.tweaks.SpecimenJarBlock;

public class SpecimenJarRenderer implements BlockEntityRenderer<SpecimenJarBlockEntity> {

    private static final ResourceLocation LIQUID_TEXTURE = ResourceLocation.fromNamespaceAndPath("compound_v", "block/v_tank_liquid_active");
    private static final ResourceLocation CORE_TEXTURE = ResourceLocation.fromNamespaceAndPath("compound_v", "block/specimen_sample");

    public SpecimenJarRenderer(BlockEntityRendererProvider.Context context) {

    }

    @Override
    public void render(SpecimenJarBlockEntity jar, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // A state without WORK_STAGE counts as stage 0, and stage 0 or below draws nothing.
        int stage = jar.getBlockState().hasProperty(SpecimenJarBlock.WORK_STAGE)
                ? jar.getBlockState().getValue(SpecimenJarBlock.WORK_STAGE)
                : 0;
        if (stage <= 0) return;

        boolean active = jar.getBlockState().hasProperty(SpecimenJarBlock.ACTIVE)
                && jar.getBlockState().getValue(SpecimenJarBlock.ACTIVE);
        // Without a level only the partial tick is available, so the animated values barely move.
        float time = jar.getLevel() == null ? partialTick : jar.getLevel().getGameTime() + partialTick;

        // Only an active jar pulses: (sin + 1) × 0.016 swings the top between 0 and 0.032 above
        // the stage height.
        float surfacePulse = active ? (float) ((Math.sin(time * 0.2) + 1.0) * 0.016) : 0.0F;
        float height = switch (stage) {
            case 1 -> 0.46F;
            case 2 -> 0.62F;
            case 3 -> 0.74F;
            default -> 0.35F;
        };
        // Example: stage 2, active, at the pulse peak gives 0.62 + 0.032 = 0.652; the 0.79 cap
        // bounds the top.
        height = Math.min(0.79F, height + surfacePulse);

        VertexConsumer translucent = buffer.getBuffer(RenderType.translucent());
        TextureAtlasSprite liquidSprite = sprite(LIQUID_TEXTURE);
        TextureAtlasSprite coreSprite = sprite(CORE_TEXTURE);

        // The column spans the centre quarter of the block horizontally and rises from 0.16 to the
        // computed height.
        float minX = 0.375F;
        float maxX = 0.625F;
        float minZ = 0.375F;
        float maxZ = 0.625F;
        float minY = 0.16F;
        // Stage 3 shifts the tint from (30, 200, 255) to (95, 235, 255), and an active jar is more
        // opaque, with alpha 150 instead of 115.
        drawBox(poseStack, translucent, liquidSprite, minX, minY, minZ, maxX, height, maxZ,
                stage >= 3 ? 95 : 30, stage >= 3 ? 235 : 200, 255, active ? 150 : 115, packedLight);
        // Thin surface layer on top of the liquid
        drawBox(poseStack, translucent, liquidSprite, 0.385F, Math.max(0.17F, height - 0.018F), 0.385F,
                0.615F, height + 0.01F, 0.615F, 220, 255, 255,
                active ? 175 : 125, packedLight);

        if (stage >= 2) {
            drawBubbles(poseStack, translucent, liquidSprite, time, height, packedLight);
        }

        if (stage >= 3) {
            // Sway moves both core boxes together along X by at most ±0.018, and only while
            // active.
            float sway = active ? (float) Math.sin(time * 0.16) * 0.018F : 0.0F;
            // A tall narrow bar from 0.28 to 0.68 plus a short crossbar from 0.45 to 0.50, both
            // using the core sprite.
            drawBox(poseStack, translucent, coreSprite, 0.455F + sway, 0.28F, 0.455F, 0.545F + sway, 0.68F, 0.545F,
                    255, 65, 185, 220, packedLight);
            drawBox(poseStack, translucent, coreSprite, 0.415F + sway, 0.45F, 0.485F, 0.585F + sway, 0.50F, 0.515F,
                    255, 130, 220, 160, packedLight);
        }
    }

    private static TextureAtlasSprite sprite(ResourceLocation texture) {
        return Minecraft.getInstance().getModelManager()
                .getAtlas(InventoryMenu.BLOCK_ATLAS)
                .getSprite(texture);
    }

    private static void drawBubbles(PoseStack poseStack, VertexConsumer consumer, TextureAtlasSprite sprite,
            float time, float liquidTop, int packedLight) {
        for (int i = 0; i < 5; i++) {
            // The phase advances 2 per game tick and wraps every 60, so each bubble rises over 30
            // ticks; adding i × 19 staggers the bubbles so they do not rise in step.
            float offset = Math.floorMod((int) (time * 2.0F + i * 19), 60) / 60.0F;
            // Spreads bubbles over 0.405 to 0.565: i = 1 gives 31/100 × 0.16 = 0.0496, so x is
            // about 0.455.
            float x = 0.405F + ((i * 31) % 100) / 100.0F * 0.16F;
            float z = 0.405F + ((i * 47) % 100) / 100.0F * 0.16F;
            // The rise span is the liquid top minus 0.24, but at least 0.08; at stage 2, with a
            // top of 0.62, bubbles climb from 0.19 to about 0.56.
            float y = 0.19F + offset * Math.max(0.08F, liquidTop - 0.24F);
            float size = i % 2 == 0 ? 0.022F : 0.016F;
            drawBox(poseStack, consumer, sprite, x, y, z, x + size, y + size, z + size,
                    225, 255, 255, 140, packedLight);
        }
    }

    /**
     * Emits top, bottom, -Z, +Z, -X and +X faces with matching unit normals; all share one colour,
     * one light value and the full UV range of the sprite.
     */
    private static void drawBox(PoseStack poseStack, VertexConsumer consumer, TextureAtlasSprite sprite,
            float minX, float minY, float minZ, float maxX, float maxY, float maxZ,
            int r, int g, int b, int a, int light) {
        PoseStack.Pose pose = poseStack.last();
        float u0 = sprite.getU0();
        float u1 = sprite.getU1();
        float v0 = sprite.getV0();
        float v1 = sprite.getV1();

        face(consumer, pose, minX, maxY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ, minX, maxY, maxZ,
                r, g, b, a, u0, u1, v0, v1, light, 0, 1, 0);
        face(consumer, pose, minX, minY, maxZ, maxX, minY, maxZ, maxX, minY, minZ, minX, minY, minZ,
                r, g, b, a, u0, u1, v0, v1, light, 0, -1, 0);
        face(consumer, pose, minX, minY, minZ, maxX, minY, minZ, maxX, maxY, minZ, minX, maxY, minZ,
                r, g, b, a, u0, u1, v0, v1, light, 0, 0, -1);
        face(consumer, pose, maxX, minY, maxZ, minX, minY, maxZ, minX, maxY, maxZ, maxX, maxY, maxZ,
                r, g, b, a, u0, u1, v0, v1, light, 0, 0, 1);
        face(consumer, pose, minX, minY, maxZ, minX, minY, minZ, minX, maxY, minZ, minX, maxY, maxZ,
                r, g, b, a, u0, u1, v0, v1, light, -1, 0, 0);
        face(consumer, pose, maxX, minY, minZ, maxX, minY, maxZ, maxX, maxY, maxZ, maxX, maxY, minZ,
                r, g, b, a, u0, u1, v0, v1, light, 1, 0, 0);
    }

    /**
     * Corners go in order 1 to 4 with UV (u0,v1), (u1,v1), (u1,v0), (u0,v0), so corner 1 gets the
     * sprite's bottom-left corner and corner 3 its top-right.
     */
    private static void face(VertexConsumer consumer, PoseStack.Pose pose,
            float x1, float y1, float z1, float x2, float y2, float z2,
            float x3, float y3, float z3, float x4, float y4, float z4,
            int r, int g, int b, int a, float u0, float u1, float v0, float v1,
            int light, float nx, float ny, float nz) {
        vtx(consumer, pose, x1, y1, z1, r, g, b, a, u0, v1, light, nx, ny, nz);
        vtx(consumer, pose, x2, y2, z2, r, g, b, a, u1, v1, light, nx, ny, nz);
        vtx(consumer, pose, x3, y3, z3, r, g, b, a, u1, v0, light, nx, ny, nz);
        vtx(consumer, pose, x4, y4, z4, r, g, b, a, u0, v0, light, nx, ny, nz);
    }

    private static void vtx(VertexConsumer consumer, PoseStack.Pose pose,
            float x, float y, float z, int r, int g, int b, int a, float u, float v,
            int light, float nx, float ny, float nz) {
        // Each vertex carries no overlay tint, and its normal is transformed by the same pose as
        // its position.
        consumer.addVertex(pose, x, y, z)
                .setColor(r, g, b, a)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, nx, ny, nz);
    }
}
