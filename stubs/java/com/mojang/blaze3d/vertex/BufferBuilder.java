package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's BufferBuilder: records every vertex (x, y, z, r, g, b, a, u, v, overlay u/v, light u/v,
 * normal x/y/z) so a test can count what a renderer drew; nothing is uploaded anywhere.
 */
public class BufferBuilder implements VertexConsumer {
    public final List<float[]> vertices = new ArrayList<>();
    private float[] current = new float[16];

    public VertexConsumer addVertex(float x, float y, float z) {
        current = new float[] {x, y, z, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0};
        vertices.add(current);
        return this;
    }

    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        current[3] = red / 255f;
        current[4] = green / 255f;
        current[5] = blue / 255f;
        current[6] = alpha / 255f;
        return this;
    }

    public VertexConsumer setUv(float u, float v) { current[7] = u; current[8] = v; return this; }
    public VertexConsumer setUv1(int u, int v) { current[9] = u; current[10] = v; return this; }
    public VertexConsumer setUv2(int u, int v) { current[11] = u; current[12] = v; return this; }
    public VertexConsumer setNormal(float x, float y, float z) { current[13] = x; current[14] = y; current[15] = z; return this; }

    public int quadCount() { return vertices.size() / 4; }
}
