// Stand-in for Mojang's com.mojang.blaze3d.vertex.VertexConsumer, not the real one.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer m_85950_(float r, float g, float b, float a);

    void m_5752_();
}
