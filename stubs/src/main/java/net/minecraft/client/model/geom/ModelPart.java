// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart (plain host replacement, see README): pose, children, cubes.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;
import net.minecraft.client.model.geom.builders.CubeListBuilder.Cube;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot, xScale = 1, yScale = 1, zScale = 1;
    public boolean visible = true;
    public final List<Cube> cubes;
    public final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.ZERO;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public Stream<ModelPart> m_171331_() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_));
    }

    public void setInitialPose(PartPose pose) {
        // Also applies the pose at once; the game's setter only stores it, and its bake step loads
        // the pose separately.
        initialPose = pose;
        m_233569_();
    }

    public void m_233569_() {
        PartPose p = initialPose;
        x = p.x(); y = p.y(); z = p.z();
        xRot = p.xRot(); yRot = p.yRot(); zRot = p.zRot();
        xScale = yScale = zScale = 1;
    }

    public void offsetPos(Vector3f v) {
        x += v.x(); y += v.y(); z += v.z();
    }

    public void offsetRotation(Vector3f v) {
        xRot += v.x(); yRot += v.y(); zRot += v.z();
    }

    // Emits the 8 corners of each cube through the pose; no faces, UVs or normals.
    public void m_104306_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        if (!visible) return;
        poseStack.m_85836_();
        poseStack.m_252880_(x / 16, y / 16, z / 16);
        poseStack.m_252781_(new Quaternionf().rotationZYX(zRot, yRot, xRot));
        poseStack.m_85841_(xScale, yScale, zScale);
        Matrix4f m = poseStack.m_85850_().m_252922_();
        // Light and overlay are never written to the vertices, unlike the game, which sets them on
        // each one.
        for (Cube c : cubes)
            for (int i = 0; i < 8; i++)
                consumer.m_252986_(m, (c.x() - c.grow() + ((i & 1) == 0 ? 0 : c.width() + 2 * c.grow())) / 16,
                                (c.y() - c.grow() + ((i & 2) == 0 ? 0 : c.height() + 2 * c.grow())) / 16,
                                (c.z() - c.grow() + ((i & 4) == 0 ? 0 : c.depth() + 2 * c.grow())) / 16)
                        .m_85950_(r, g, b, a).m_5752_();
        for (ModelPart child : children.values()) child.m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
        poseStack.m_85849_();
    }
}
