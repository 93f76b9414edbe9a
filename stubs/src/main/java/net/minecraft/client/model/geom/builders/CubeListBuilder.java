// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeListBuilder (plain host replacement, see README).
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    public record Cube(int u, int v, float x, float y, float z, float width, float height, float depth, float grow) {
    }

    /**
     * Public here so a host can read the boxes; Minecraft keeps its cube list private.
     */
    public final List<Cube> cubes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder m_171558_() {
        return new CubeListBuilder();
    }

    public CubeListBuilder m_171514_(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder m_171488_(float x, float y, float z, float w, float h, float d, CubeDeformation deformation) {
        cubes.add(new Cube(u, v, x, y, z, w, h, d, deformation.grow()));
        return this;
    }
}
