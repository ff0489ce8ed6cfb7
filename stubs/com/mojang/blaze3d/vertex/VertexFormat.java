// Stand-in for Mojang's com.mojang.blaze3d.vertex.VertexFormat, not the real one.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { QUADS }
}
