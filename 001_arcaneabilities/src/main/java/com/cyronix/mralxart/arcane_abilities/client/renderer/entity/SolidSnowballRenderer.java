/*
 * Client-only renderer that draws SnowballEntity as a tumbling solid snowball, using a model and
 * texture from the relics library. The model is scaled by the entity's getSize value and spun
 * about two axes by the entity's age. The constructor is protected, so instances are made through
 * the nested RenderFactory provider.
 */
package com.cyronix.mralxart.arcane_abilities.client.renderer.entity;

import com.cyronix.mralxart.arcane_abilities.entities.SnowballEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import it.hurts.sskirillss.relics.client.models.entities.SolidSnowballModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SolidSnowballRenderer extends EntityRenderer<SnowballEntity> {

    protected SolidSnowballRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager);
    }

    @Override
    public void m_7392_(SnowballEntity entityIn, float entityYaw, float partialTicks, PoseStack matrixStackIn,
                      MultiBufferSource bufferIn, int packedLightIn) {
        // The partial tick is added only while the client is not paused, so the spin holds still
        // during a pause instead of creeping forward between ticks.
        float time = entityIn.f_19797_ + (Minecraft.m_91087_().m_91104_() ? 0 : partialTicks);
        matrixStackIn.m_85836_();
        matrixStackIn.m_252880_(0, 0.25f, 0);
        float speed = 20;
        // Both rotations use the same angle of 20 degrees per tick: after 9 ticks the ball has
        // turned 180 degrees about each axis.
        matrixStackIn.m_252781_(Axis.f_252436_.m_252977_(time * speed));
        matrixStackIn.m_252781_(Axis.f_252495_.m_252977_(time * speed));
        // Size 0 gives a scale of 0.1 and size 10 gives 0.1 + 0.09 = 0.19, so the ball grows by
        // 0.009 for each unit of size.
        float scale = 0.1f + entityIn.getSize() * 0.009f;
        matrixStackIn.m_85841_(scale, scale, scale);

        // Colour and alpha are all 1, so the texture is drawn untinted, and the scene's light
        // value is passed through.
        new SolidSnowballModel().m_7695_(matrixStackIn, bufferIn.m_6299_(
                        RenderType.m_110452_(new ResourceLocation("relics", "textures/entities/solid_snowball.png"))), packedLightIn,
                OverlayTexture.f_118083_, 1, 1, 1, 1);

        matrixStackIn.m_85849_();
    }

    @Override
    public ResourceLocation m_5478_(SnowballEntity entity) {
        return new ResourceLocation("relics", "textures/entities/solid_snowball.png");
    }

    /**
     * Provider handed to renderer registration; it is the only way to build the renderer from
     * outside the class, since the constructor is protected.
     */
    public static class RenderFactory implements EntityRendererProvider<SnowballEntity> {
        @Override
        public EntityRenderer<? super SnowballEntity> m_174009_(Context manager) {
            return new SolidSnowballRenderer(manager);
        }
    }
}
