// Stand-in for Mojang's com.mojang.blaze3d.vertex.BufferBuilder, not the real one: it only counts vertices.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class BufferBuilder implements VertexConsumer {
    int vertices;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        vertices = 0;
    }

    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        return this;
    }

    @Override
    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        return this;
    }

    @Override
    public void m_5752_() {
        vertices++;
    }
}
