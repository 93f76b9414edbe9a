// Stand-in for Minecraft's com.mojang.blaze3d.vertex.BufferBuilder (plain host replacement, see README): counts vertices, draws nothing.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    public int vertices;
    public final Vector3f last = new Vector3f();
    public int lastColor;

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        // Keeps only the latest position, while Minecraft's BufferBuilder stores every vertex in
        // its buffer.
        last.set((float) x, (float) y, (float) z);
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        lastColor = a << 24 | r << 16 | g << 8 | b;
        return this;
    }

    @Override
    public void m_5752_() {
        vertices++;
    }
}
