// Stand-in for Mojang's com.mojang.blaze3d.vertex.Tesselator, not the real one: end() adds the built vertices to a count.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();
    /** Vertices drawn since the start. */
    public static int drawnVertices = 0;

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    /**
     * Counts vertices instead of drawing them, unlike Minecraft.
     */
    public void m_85914_() {
        drawnVertices += builder.vertices;
        builder.vertices = 0;
    }
}
