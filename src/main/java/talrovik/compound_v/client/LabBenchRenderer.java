/*
 * Draws the lab bench's extra props as textured boxes on top of the block, choosing how many from
 * the block state's WORK_STAGE. render turns the pose stack to match FACING, then builds each prop
 * through drawBox, which emits six quads through face and vtx into one translucent buffer.
 * drawReagent builds a vial from three boxes: a liquid core, a glass shell and a metal cap. While
 * ACTIVE is set, sines of game time make the liquid surface bob and the stage-3 shapes hover.
 */
package talrovik.compound_v.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

import talrovik.compound_v.block.entity.tweaks.LabBenchBlockEntity;
import talrovik.compound_v.block.tweaks.LabBenchBlock;

public class LabBenchRenderer implements BlockEntityRenderer<LabBenchBlockEntity> {
    /**
     * Each id is looked up in the block atlas by sprite, so each must name a texture stitched into
     * that atlas.
     */
    private static final ResourceLocation GLASS_TEXTURE =
        ResourceLocation.fromNamespaceAndPath("compound_v", "block/vial_glass");
    private static final ResourceLocation LIQUID_TEXTURE =
        ResourceLocation.fromNamespaceAndPath("compound_v", "block/v_tank_liquid_active");
    private static final ResourceLocation METAL_TEXTURE =
        ResourceLocation.fromNamespaceAndPath("compound_v", "block/lab_metal");

    /**
     * The renderer keeps no per-instance state, so the context is not needed.
     */
    public LabBenchRenderer(BlockEntityRendererProvider.Context unused) {
    }

    @Override
    public void render(LabBenchBlockEntity bench, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // Stage 0 or below draws nothing; stage 1 draws the pool, stage 2 adds two vials and stage
        // 3 adds the floating shapes.
        int stage = bench.getBlockState().getValue(LabBenchBlock.WORK_STAGE);
        if (stage <= 0) return;

        Direction facing = bench.getBlockState().getValue(LabBenchBlock.FACING);
        boolean active = bench.getBlockState().getValue(LabBenchBlock.ACTIVE);
        // Without a level, partialTick alone serves as the clock, so the animation values can
        // still be computed.
        float time = bench.getLevel() == null ? partialTick : bench.getLevel().getGameTime() + partialTick;
        // sin + 1 lies in 0..2, so pulse ranges 0 to 0.036 blocks; at 0.24 rad per tick one cycle
        // takes about 26 ticks.
        float pulse = active ? (float) ((Math.sin(time * 0.24D) + 1.0D) * 0.018D) : 0.0F;

        // Pushing here and popping at the end keeps the rotation from leaking into whatever is
        // drawn after this bench.
        poseStack.pushPose();
        // Moving to the block centre, rotating and moving back turns the props about the block's
        // vertical axis, so the box coordinates below stay in 0..1 block space.
        poseStack.translate(0.5F, 0.0F, 0.5F);
        poseStack.mulPose(Axis.YP.rotationDegrees(rotationFor(facing)));
        poseStack.translate(-0.5F, 0.0F, -0.5F);

        // All boxes share this translucent buffer, including the metal caps drawn at alpha 255.
        VertexConsumer consumer = buffers.getBuffer(RenderType.translucent());
        TextureAtlasSprite glass = sprite(GLASS_TEXTURE);
        TextureAtlasSprite liquid = sprite(LIQUID_TEXTURE);
        TextureAtlasSprite metal = sprite(METAL_TEXTURE);

        // The pool's top rises with pulse while its bottom stays at 0.755, and it is less
        // transparent when active (alpha 145 against 95).
        drawBox(poseStack, consumer, liquid, 0.22F, 0.755F, 0.52F, 0.78F, 0.785F + pulse, 0.84F, 35, 215, 255, active ? 145 : 95, packedLight);
        // Both bounds shift by pulse, so this highlight keeps its 0.015 thickness and rides on the
        // pool surface.
        drawBox(poseStack, consumer, liquid, 0.27F, 0.79F + pulse, 0.57F, 0.73F, 0.805F + pulse, 0.79F, 210, 255, 255, active ? 175 : 110, packedLight);

        if (stage >= 2) {
            // The two vials span x 0.34–0.42 and 0.56–0.64, one tinted blue and one magenta.
            drawReagent(poseStack, consumer, glass, liquid, metal, 0.34F, 0.77F, 0.61F, 65, 220, 255, packedLight);
            drawReagent(poseStack, consumer, glass, liquid, metal, 0.56F, 0.77F, 0.62F, 255, 70, 190, packedLight);
        }
        if (stage >= 3) {
            // Hover swings ±0.025 blocks with a period of about 35 ticks, and is zero when
            // inactive.
            float hover = active ? (float) Math.sin(time * 0.18D) * 0.025F : 0.0F;
            // This box spans y 0.95–1.04, so it reaches above the top of the block.
            drawBox(poseStack, consumer, liquid, 0.43F, 0.95F + hover, 0.66F, 0.57F, 1.04F + hover, 0.74F, 255, 80, 195, 190, packedLight);
            // The thin cyan bar is wider in x (0.38–0.62) but sits inside the magenta box's z
            // range, so the two form a cross.
            drawBox(poseStack, consumer, liquid, 0.38F, 0.985F + hover, 0.685F, 0.62F, 1.01F + hover, 0.715F, 120, 245, 255, 150, packedLight);
        }

        poseStack.popPose();
    }

    /**
     * NORTH and any vertical facing fall to 0°. A positive angle about +Y turns counter-clockwise
     * seen from above, so EAST, SOUTH, WEST get 270°, 180°, 90° to step clockwise as the block
     * model does.
     */
    private static float rotationFor(Direction direction) {
        return switch (direction) {
            case EAST -> 270.0F;
            case SOUTH -> 180.0F;
            case WEST -> 90.0F;
            default -> 0.0F;
        };
    }

    /**
     * The sprite is fetched from the block atlas on every call, once per texture per frame.
     */
    private static TextureAtlasSprite sprite(ResourceLocation id) {
        return Minecraft.getInstance()
            .getModelManager()
            .getAtlas(InventoryMenu.BLOCK_ATLAS)
            .getSprite(id);
    }

    /**
     * (x, y, z) is the low corner of a glass shell 0.08 wide and 0.23 tall; the core is inset
     * 0.016 on each side, and the 0.03-wide cap sits from the shell's top up to y + 0.28.
     */
    private static void drawReagent(PoseStack poseStack, VertexConsumer consumer, TextureAtlasSprite glass,
                                    TextureAtlasSprite liquid, TextureAtlasSprite metal,
                                    float x, float y, float z, int r, int g, int b, int light) {
        drawBox(poseStack, consumer, liquid, x + 0.016F, y + 0.025F, z + 0.016F, x + 0.064F, y + 0.185F, z + 0.064F, r, g, b, 225, light);
        drawBox(poseStack, consumer, glass, x, y, z, x + 0.08F, y + 0.23F, z + 0.08F, 210, 255, 255, 95, light);
        drawBox(poseStack, consumer, metal, x + 0.025F, y + 0.23F, z + 0.025F, x + 0.055F, y + 0.28F, z + 0.055F, 48, 55, 62, 255, light);
    }

    /**
     * Each face maps the whole sprite, whatever the box size, so the texture stretches. The faces
     * are emitted top, bottom, −Z, +Z, −X, +X, each with its axis normal.
     */
    private static void drawBox(PoseStack poseStack, VertexConsumer consumer, TextureAtlasSprite sprite,
                                float minX, float minY, float minZ, float maxX, float maxY, float maxZ,
                                int r, int g, int b, int a, int light) {
        PoseStack.Pose pose = poseStack.last();
        float u0 = sprite.getU0();
        float u1 = sprite.getU1();
        float v0 = sprite.getV0();
        float v1 = sprite.getV1();

        face(consumer, pose, minX, maxY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ, minX, maxY, maxZ, r, g, b, a, u0, u1, v0, v1, light, 0, 1, 0);
        face(consumer, pose, minX, minY, maxZ, maxX, minY, maxZ, maxX, minY, minZ, minX, minY, minZ, r, g, b, a, u0, u1, v0, v1, light, 0, -1, 0);
        face(consumer, pose, minX, minY, minZ, maxX, minY, minZ, maxX, maxY, minZ, minX, maxY, minZ, r, g, b, a, u0, u1, v0, v1, light, 0, 0, -1);
        face(consumer, pose, maxX, minY, maxZ, minX, minY, maxZ, minX, maxY, maxZ, maxX, maxY, maxZ, r, g, b, a, u0, u1, v0, v1, light, 0, 0, 1);
        face(consumer, pose, minX, minY, maxZ, minX, minY, minZ, minX, maxY, minZ, minX, maxY, maxZ, r, g, b, a, u0, u1, v0, v1, light, -1, 0, 0);
        face(consumer, pose, maxX, minY, minZ, maxX, minY, maxZ, maxX, maxY, maxZ, maxX, maxY, minZ, r, g, b, a, u0, u1, v0, v1, light, 1, 0, 0);
    }

    private static void face(VertexConsumer consumer, PoseStack.Pose pose,
                             float x1, float y1, float z1, float x2, float y2, float z2,
                             float x3, float y3, float z3, float x4, float y4, float z4,
                             int r, int g, int b, int a, float u0, float u1, float v0, float v1,
                             int light, float nx, float ny, float nz) {
        // The corners take UVs (u0,v1), (u1,v1), (u1,v0), (u0,v0), so the first two corners lie
        // along the sprite's v1 edge, and all four share one normal.
        vtx(consumer, pose, x1, y1, z1, r, g, b, a, u0, v1, light, nx, ny, nz);
        vtx(consumer, pose, x2, y2, z2, r, g, b, a, u1, v1, light, nx, ny, nz);
        vtx(consumer, pose, x3, y3, z3, r, g, b, a, u1, v0, light, nx, ny, nz);
        vtx(consumer, pose, x4, y4, z4, r, g, b, a, u0, v0, light, nx, ny, nz);
    }

    private static void vtx(VertexConsumer consumer, PoseStack.Pose pose,
                            float x, float y, float z, int r, int g, int b, int a,
                            float u, float v, int light, float nx, float ny, float nz) {
        // NO_OVERLAY keeps the quads free of the hurt tint, and the normal is transformed by the
        // same pose as the position.
        consumer.addVertex(pose, x, y, z)
            .setColor(r, g, b, a)
            .setUv(u, v)
            .setOverlay(OverlayTexture.NO_OVERLAY)
            .setLight(light)
            .setNormal(pose, nx, ny, nz);
    }
}
