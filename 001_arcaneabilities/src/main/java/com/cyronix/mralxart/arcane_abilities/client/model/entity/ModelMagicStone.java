/*
 * Defines the magic stone entity model as one part, "bb_main", built from six boxes.
 * createBodyLayer describes the mesh, which the client registers under LAYER_LOCATION. The baked
 * root then arrives in the constructor, which keeps the "bb_main" child. On each animation pass,
 * m_6973_ first runs over every part under the root and then applies MagicStoneAnimation, driven
 * by the entity's stillAnimationState. m_7695_ then draws bb_main with the caller's light, overlay
 * and colour.
 */
package com.cyronix.mralxart.arcane_abilities.client.model.entity;

import com.cyronix.mralxart.arcane_abilities.client.animation.entity.MagicStoneAnimation;
import com.cyronix.mralxart.arcane_abilities.entities.MagicStoneEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import javax.annotation.Nonnull;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

public class ModelMagicStone extends HierarchicalModel<MagicStoneEntity> {
	/**
	 * ABClient registers createBodyLayer under this same constant, so the layer and the model stay
	 * matched only by sharing it.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("arcane_abilities", "textures/entity/magic_stone"), "main");
	private final ModelPart bb_main;

	public ModelMagicStone(ModelPart root) {
		// The name must match the part added in createBodyLayer.
		this.bb_main = root.m_171324_("bb_main");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshDefinition = new MeshDefinition();
		PartDefinition partDefinition = meshDefinition.m_171576_();

		// The part holds six boxes, each preceded by its own integer pair, and the part as a whole
		// is posed at (0, 24, 0).
		partDefinition.m_171599_("bb_main", CubeListBuilder.m_171558_()
			.m_171514_(41, 0)
			.m_171488_(-2.1F, -9.0F, -1.0F, 6.0F, 9.0F, 5.0F, new CubeDeformation(0.0F))
			.m_171514_(0, 0)
			.m_171488_(-3.0F, -16.0F, -3.0F, 6.0F, 9.0F, 6.0F, new CubeDeformation(0.0F))
			.m_171514_(0, 40)
			.m_171488_(-1.5F, -7.0F, -4.5F, 6.0F, 7.0F, 5.0F, new CubeDeformation(0.0F))
			.m_171514_(0, 27)
			.m_171488_(-5.0F, -9.0F, -3.5F, 5.0F, 9.0F, 4.0F, new CubeDeformation(0.0F))
			.m_171514_(0, 15)
			.m_171488_(-4.6F, -8.0F, 0.5F, 4.0F, 8.0F, 4.0F, new CubeDeformation(0.0F))
			.m_171514_(18, 0)
			.m_171488_(-4.0F, -11.0F, 1.1F, 3.0F, 3.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		return LayerDefinition.m_171565_(meshDefinition, 64, 64);
	}

	@Override
	public @Nonnull ModelPart m_142109_() {
		// HierarchicalModel treats this part as the root, so every hierarchy walk starts at
		// bb_main.
		return bb_main;
	}

	@Override
	public void m_6973_(MagicStoneEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// This pass over the root's parts runs before the animation call, so the keyframes
		// overwrite what it sets, not the reverse.
		this.m_142109_().m_171331_().forEach(ModelPart::m_233569_);
		// Progress comes only from stillAnimationState and ageInTicks. Limb swing, head yaw and
		// head pitch are unused.
		this.m_233381_(entity.stillAnimationState, MagicStoneAnimation.animation, ageInTicks);
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Only bb_main is drawn, and light, overlay and RGBA are passed through unchanged.
		bb_main.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
