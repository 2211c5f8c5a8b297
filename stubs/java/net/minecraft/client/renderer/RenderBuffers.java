package net.minecraft.client.renderer;

/** Stand-in for Minecraft's RenderBuffers: holds the frame's recording buffer source. */
public class RenderBuffers {
    private MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }

    /** Host part: a fresh source for each frame (the last one stays readable until the next frame). */
    public void reset() { bufferSource = new MultiBufferSource.BufferSource(); }
}
