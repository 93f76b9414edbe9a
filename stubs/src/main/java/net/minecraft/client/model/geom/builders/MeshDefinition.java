// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.MeshDefinition (plain host replacement, see README).
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(new CubeListBuilder(), PartPose.ZERO);

    public PartDefinition m_171576_() {
        return root;
    }
}
