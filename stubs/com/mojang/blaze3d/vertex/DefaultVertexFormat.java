// Stand-in for Mojang's com.mojang.blaze3d.vertex.DefaultVertexFormat, not the real one.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85815_ = new VertexFormat();
}
