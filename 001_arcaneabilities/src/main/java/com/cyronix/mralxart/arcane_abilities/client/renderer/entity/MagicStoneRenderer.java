/*
 * Draws the magic stone entity with ModelMagicStone and one fixed texture. Each frame the render
 * method animates the model from the entity's age, turns it by the entity's yaw and draws it with
 * full colour and no overlay tint. The texture lookup always returns the same location, whatever
 * the entity's state.
 */
package com.cyronix.mralxart.arcane_abilities.client.renderer.entity;

import com.cyronix.mralxart.arcane_abilities.client.model.entity.ModelMagicStone;
import com.cyronix.mralxart.arcane_abilities.entities.MagicStoneEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nonnull;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class MagicStoneRenderer extends MobRenderer<MagicStoneEntity, ModelMagicStone> {
    /**
     * The only texture this renderer hands out; every stone looks the same.
     */
    private static final ResourceLocation MAGIC_STONE = new ResourceLocation("arcane_abilities", "textures/entity/magic_stone.png");

    public MagicStoneRenderer(EntityRendererProvider.Context context) {
        // The final argument of 0 is the shadow radius, so the stone casts no shadow.
        super(context, new ModelMagicStone(context.m_174023_(ModelMagicStone.LAYER_LOCATION)), 0);
    }

    @Override
    public void m_7392_(MagicStoneEntity entityIn, float entityYaw, float partialTicks, PoseStack matrixStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        matrixStackIn.m_85841_(-2,-2,-2);
        matrixStackIn.m_85837_(0, -1.5, 0);
        matrixStackIn.m_85841_(1, 1, 1);
        matrixStackIn.m_85836_();
        // Turns the model by 90 minus the entity's yaw in degrees: yaw 30 gives 60 degrees, yaw 90
        // gives 0.
        matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(90 - entityIn.m_146908_()));
        // The age argument adds partialTicks to the tick count, so the animation moves smoothly
        // between ticks instead of stepping once per tick.
        this.f_115290_.m_6973_(entityIn, 0, 0.0F, entityIn.f_19797_ + partialTicks, 0, 0);
        RenderType rendertype = RenderType.m_110452_(m_5478_(entityIn));
        this.f_115290_.m_7695_(matrixStackIn, bufferIn.m_6299_(rendertype), 210, OverlayTexture.f_118083_, 1, 1, 1, 1);

        matrixStackIn.m_85849_();
    }

    @Nonnull
    @Override
    public ResourceLocation m_5478_(@Nonnull MagicStoneEntity entity) {
        return MAGIC_STONE;
    }
}
