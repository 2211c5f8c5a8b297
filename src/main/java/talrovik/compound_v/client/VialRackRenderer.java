/*
 * Draws the filled slots of a vial rack block entity as small tinted boxes built directly from
 * quads. render turns the pose about the block centre to match the FACING property and maps each
 * non-empty slot to a column and row. It then hands that corner to drawVial, which draws
 * item-coloured liquid boxes and then glass boxes over them, using block-atlas sprites. drawBox
 * sends six faces through face and vtx into one translucent buffer, and each face stretches the
 * whole sprite across it.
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
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemStackHandler;

import talrovik.compound_v.block.entity.tweaks.VialRackBlockEntity;
import talrovik.compound_v.block.tweaks.VialRackBlock;
import talrovik.compound_v.registry.ItemReg;

public class VialRackRenderer implements BlockEntityRenderer<VialRackBlockEntity> {
    /**
     * Both are sprite names resolved in the block texture atlas by sprite(), not standalone
     * texture files.
     */
    private static final ResourceLocation GLASS_TEXTURE = ResourceLocation.fromNamespaceAndPath("compound_v", "block/vial_glass");
    private static final ResourceLocation LIQUID_TEXTURE = ResourceLocation.fromNamespaceAndPath("compound_v", "block/vial_liquid_blue");
    public VialRackRenderer(BlockEntityRendererProvider.Context context) {}
    @Override
    public void render(VialRackBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // Block states without FACING fall back to NORTH, which rotationFor maps to no rotation.
        Direction facing = blockEntity.getBlockState().hasProperty(VialRackBlock.FACING) ? blockEntity.getBlockState().getValue(VialRackBlock.FACING) : Direction.NORTH;
        poseStack.pushPose();
        // The translate, rotate, translate sequence turns about the vertical line through x = 0.5,
        // z = 0.5 rather than the block's corner; without the outer translations the vials would
        // swing out of the block space.
        poseStack.translate(0.5D, 0.0D, 0.5D);
        poseStack.mulPose(Axis.YP.rotationDegrees(rotationFor(facing)));
        poseStack.translate(-0.5D, 0.0D, -0.5D);
        ItemStackHandler items = blockEntity.getItems();
        // One translucent buffer is fetched once and shared by every box, so the low-alpha glass
        // is blended over the liquid.
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.translucent());
        for (int slot = 0; slot < items.getSlots(); slot++) {
            ItemStack stack = items.getStackInSlot(slot);
            if (stack.isEmpty()) continue;
            // Slots fill three across per row. For example, slot 4 gives column 1 and row 1, so
            // its vial starts at 0.255 + 0.19 = 0.445 across and at height 0.285. Every row other
            // than 0 uses the 0.285 height.
            int column = slot % 3;
            int row = slot / 3;
            float x = 0.255f + column * 0.19f;
            float y = row == 0 ? 0.035f : 0.285f;
            // Arguments go in the order depth, y, x. drawBox takes depth as its X extent and x as
            // its Z extent, so the fixed 0.844 places the vial along X and the column offset
            // spreads vials along Z.
            drawVial(poseStack, consumer, 0.844f, y, x, stack, packedLight);
        }
        poseStack.popPose();
    }
    /**
     * Angle about +Y for each facing. NORTH and the vertical directions get 0. A positive angle
     * turns counter-clockwise seen from above, so EAST gets 270 to turn clockwise as the block
     * model does.
     */
    private static float rotationFor(Direction facing) {
        return switch (facing) {
            case EAST -> 270.0f;
            case SOUTH -> 180.0f;
            case WEST -> 90.0f;
            default -> 0.0f;
        };
    }
    private static void drawVial(PoseStack poseStack, VertexConsumer consumer, float depth, float y, float x, ItemStack stack, int light) {
        // The liquid boxes are drawn first and sit inside the glass. The body liquid spans depth
        // +0.032 to +0.098, while the outer glass spans +0.014 to +0.116.
        int[] color = colorFor(stack);
        TextureAtlasSprite glass = sprite(GLASS_TEXTURE);
        TextureAtlasSprite liquid = sprite(LIQUID_TEXTURE);
        drawBox(poseStack, consumer, liquid, depth + 0.032f, y + 0.018f, x + 0.026f, depth + 0.098f, y + 0.220f, x + 0.078f, color[0], color[1], color[2], 245, light);
        drawBox(poseStack, consumer, liquid, depth + 0.048f, y + 0.220f, x + 0.039f, depth + 0.082f, y + 0.272f, x + 0.065f, color[0], color[1], color[2], 225, light);
        // The glass layers use low alpha (82, 125, 92) so the tinted liquid shows through. The
        // last box is an opaque dark cap on the neck, from y + 0.285 to y + 0.305.
        drawBox(poseStack, consumer, glass, depth + 0.014f, y, x + 0.010f, depth + 0.116f, y + 0.235f, x + 0.094f, 220, 255, 255, 82, light);
        drawBox(poseStack, consumer, glass, depth + 0.024f, y + 0.205f, x + 0.018f, depth + 0.106f, y + 0.230f, x + 0.086f, 245, 255, 255, 125, light);
        drawBox(poseStack, consumer, glass, depth + 0.048f, y + 0.235f, x + 0.038f, depth + 0.082f, y + 0.285f, x + 0.067f, 220, 255, 255, 92, light);
        drawBox(poseStack, consumer, glass, depth + 0.046f, y + 0.285f, x + 0.036f, depth + 0.084f, y + 0.305f, x + 0.069f, 48, 56, 64, 255, light);
    }
    private static TextureAtlasSprite sprite(ResourceLocation location) {
        return Minecraft.getInstance().getModelManager().getAtlas(InventoryMenu.BLOCK_ATLAS).getSprite(location);
    }
    /**
     * Checks run in order and the first match wins; any other item gets the default tint (120,
     * 235, 255). Each call returns a new RGB triple in the 0-255 range.
     */
    private static int[] colorFor(ItemStack stack) {
        if (stack.is(ItemReg.PROTEIN_SLURRY.get())) {
            return new int[]{75, 225, 255};
        }
        if (stack.is(ItemReg.STABILIZED_SLURRY.get())) {
            return new int[]{55, 185, 255};
        }
        if (stack.is(ItemReg.UNSTABLE_V_SERUM.get()) || stack.is(ItemReg.TARGETED_V.get()) || stack.is(ItemReg.COMPOUND_V.get())) {
            return new int[]{255, 70, 190};
        }
        if (stack.is(ItemReg.TEMP_V.get())) {
            return new int[]{80, 120, 255};
        }
        if (stack.is(ItemReg.V1.get())) {
            return new int[]{255, 95, 230};
        }
        if (stack.is(ItemReg.ANTI_V.get())) {
            return new int[]{180, 25, 35};
        }
        return new int[]{120, 235, 255};
    }
    private static void drawBox(PoseStack poseStack, VertexConsumer consumer, TextureAtlasSprite sprite,
                                 float minX, float minY, float minZ, float maxX, float maxY, float maxZ,
                                 int red, int green, int blue, int alpha, int light) {
        PoseStack.Pose pose = poseStack.last();
        float u0 = sprite.getU0();
        float u1 = sprite.getU1();
        float v0 = sprite.getV0();
        float v1 = sprite.getV1();
        // Faces go top, bottom, then -Z, +Z, -X, +X, each with its axis-aligned unit normal; all
        // six share one colour and the full sprite UV range.
        face(consumer, pose, minX, maxY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ, minX, maxY, maxZ, red, green, blue, alpha, u0, u1, v0, v1, light, 0, 1, 0);
        face(consumer, pose, minX, minY, maxZ, maxX, minY, maxZ, maxX, minY, minZ, minX, minY, minZ, red, green, blue, alpha, u0, u1, v0, v1, light, 0, -1, 0);
        face(consumer, pose, minX, minY, minZ, maxX, minY, minZ, maxX, maxY, minZ, minX, maxY, minZ, red, green, blue, alpha, u0, u1, v0, v1, light, 0, 0, -1);
        face(consumer, pose, maxX, minY, maxZ, minX, minY, maxZ, minX, maxY, maxZ, maxX, maxY, maxZ, red, green, blue, alpha, u0, u1, v0, v1, light, 0, 0, 1);
        face(consumer, pose, minX, minY, maxZ, minX, minY, minZ, minX, maxY, minZ, minX, maxY, maxZ, red, green, blue, alpha, u0, u1, v0, v1, light, -1, 0, 0);
        face(consumer, pose, maxX, minY, minZ, maxX, minY, maxZ, maxX, maxY, maxZ, maxX, maxY, minZ, red, green, blue, alpha, u0, u1, v0, v1, light, 1, 0, 0);
    }
    private static void face(VertexConsumer consumer, PoseStack.Pose pose,
                              float x1, float y1, float z1, float x2, float y2, float z2,
                              float x3, float y3, float z3, float x4, float y4, float z4,
                              int red, int green, int blue, int alpha,
                              float u0, float u1, float v0, float v1, int light,
                              float nx, float ny, float nz) {
        // Corners 1 and 2 take the sprite's v1 edge and corners 3 and 4 the v0 edge, so the whole
        // sprite is stretched over the quad whatever its size.
        vtx(consumer, pose, x1, y1, z1, red, green, blue, alpha, u0, v1, light, nx, ny, nz);
        vtx(consumer, pose, x2, y2, z2, red, green, blue, alpha, u1, v1, light, nx, ny, nz);
        vtx(consumer, pose, x3, y3, z3, red, green, blue, alpha, u1, v0, light, nx, ny, nz);
        vtx(consumer, pose, x4, y4, z4, red, green, blue, alpha, u0, v0, light, nx, ny, nz);
    }
    private static void vtx(VertexConsumer consumer, PoseStack.Pose pose, float x, float y, float z,
                             int red, int green, int blue, int alpha, float u, float v, int light,
                             float nx, float ny, float nz) {
        // Every vertex gets no overlay and the block's packed light. The normal is transformed by
        // the pose, so shading turns with the FACING rotation.
        consumer.addVertex(pose, x, y, z)
                .setColor(red, green, blue, alpha)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal(pose, nx, ny, nz);
    }
}
