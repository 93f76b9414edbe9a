// Stand-in for Minecraft's net.minecraft.client.model.HierarchicalModel (plain host replacement, see README).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.Optional;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.KeyframeAnimations;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;

public abstract class HierarchicalModel<E extends Entity> extends EntityModel<E> {
    public abstract ModelPart m_142109_();

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        m_142109_().m_104306_(poseStack, consumer, light, overlay, r, g, b, a);
    }

    public Optional<ModelPart> getAnyDescendantWithName(String name) {
        // The name root finds nothing unless some part has such a child; the game returns the root
        // part.
        return m_142109_().m_171331_().filter(p -> p.children.containsKey(name)).findFirst().map(p -> p.m_171324_(name));
    }

    protected void m_233381_(AnimationState state, AnimationDefinition animation, float ageInTicks) {
        state.m_246774_(ageInTicks, 1.0F);
        state.m_216982_(s -> KeyframeAnimations.animate(this, animation, s.m_216981_()));
    }
}
