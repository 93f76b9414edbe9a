// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexFormat (plain host replacement, see README).
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    public enum Mode { TRIANGLES, QUADS }
}
