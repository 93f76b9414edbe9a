/*
 * Draws a pulsing settings icon for the skills screen and shows the player's swipe mode, a string
 * read and written through PlayerSkillsUtils. m_5691_ moves that mode one step. onTick updates the
 * shared scale field and spawns particles into the owning screen's ParticleStorage.
 * customRenderWidget and onHovered both read scale, so the icon and its tooltip grow together. The
 * tooltip text is looked up from the current mode, so it follows each change.
 */
package com.cyronix.mralxart.arcane_abilities.client.screen.widget;

import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkillsUtils;
import com.cyronix.mralxart.arcane_abilities.client.screen.SkillsScreen;
import com.cyronix.mralxart.arcane_abilities.client.screen.base.ICustomRenderWidget;
import com.cyronix.mralxart.arcane_abilities.client.screen.base.IHoverableWidget;
import com.cyronix.mralxart.arcane_abilities.utils.ScreenUtils;
import com.google.common.collect.Lists;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import com.cyronix.mralxart.arcane_abilities.client.screen.base.ITickingWidget;
import it.hurts.sskirillss.relics.client.screen.description.data.ExperienceParticleData;
import com.cyronix.mralxart.arcane_abilities.client.screen.base.AbstractDescriptionWidget;
import it.hurts.sskirillss.relics.client.screen.utils.ParticleStorage;

import java.awt.Color;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.RandomSource;

import org.lwjgl.opengl.GL11;

public class SwipeWidget extends AbstractDescriptionWidget implements IHoverableWidget, ITickingWidget, ICustomRenderWidget {
    private final SkillsScreen screen;
    private float scale = 1.0f;

    // Cycles the swipe mode: buy -> swipe -> upgrade -> buy
    public void m_5691_() {
        // Any other stored value, including null, matches no branch and is left as it is. Only one
        // branch runs, so each call advances exactly one step.
        if ("buy".equals(PlayerSkillsUtils.getSwipe(MC.f_91074_))) {
            PlayerSkillsUtils.setSwipe(MC.f_91074_, "swipe");
        } else if ("swipe".equals(PlayerSkillsUtils.getSwipe(MC.f_91074_))) {
            PlayerSkillsUtils.setSwipe(MC.f_91074_, "upgrade");
        } else if ("upgrade".equals(PlayerSkillsUtils.getSwipe(MC.f_91074_))) {
            PlayerSkillsUtils.setSwipe(MC.f_91074_, "buy");
        }

    }

    public SwipeWidget(int x, int y, SkillsScreen screen) {
        super(x, y, 18, 18);
        this.screen = screen;
    }

    public void m_87963_(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
    }

    @Override
    public void customRenderWidget(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        float color = 1.0F;
        if(MC.f_91074_ != null){
            // Math.ceil(2) * 0.075f is 0.15, so the sine argument grows by 0.15 per unit of
            // f_19797_ and the colour swings between 0.55 and 1.15. When MC.f_91074_ is null the
            // colour stays 1.0.
            color = (float) (0.85f + Math.sin(MC.f_91074_.f_19797_ * (Math.ceil(2) * 0.075f)) * 0.3f);
        }

        PoseStack poseStack = guiGraphics.m_280168_();


        poseStack.m_85836_();
        poseStack.m_85841_(this.scale, this.scale, this.scale);
        // Scale is applied before the translation, so the translation is divided by scale to put
        // the origin on the unscaled centre. The textures drawn at negative offsets then grow
        // around that point.
        poseStack.m_252880_((this.m_252754_() + this.f_93618_ / 2.0f) / this.scale, (this.m_252907_() + this.f_93619_ / 2.0f) / this.scale, 0.0f);

        guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category.png"), -12, -13, 0.0F, 0.0F, 22, 22, 22, 22);

        RenderSystem.enableBlend();
        // Blending with GL_SRC_ALPHA and GL_ONE adds the background and icon colours onto the
        // frame already drawn, so the pulse brightens it instead of covering it.
        RenderSystem.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        RenderSystem.setShaderColor(color, color, color, 1.0F);

        guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category_background.png"), -12, -13, 0.0F, 0.0F, 22, 22, 22, 22);

        guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/settings.png"), -6, -7, 0.0F, 0.0F, 10, 10, 10, 10);

        // Restored before popping so that later widgets are neither drawn additively nor tinted.
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1, 1, 1, 1.0F);

        poseStack.m_85849_();
    }

    public void onTick() {
        float maxScale = 1.1F;
        float minScale = 1.0F;
        RandomSource random = MC.f_91074_.m_217043_();
        if (this.m_198029_()) {
            if (this.screen.ticksExisted % 3 == 0) {
                ParticleStorage.addParticle(this.screen, new ExperienceParticleData(new Color(150 + random.m_188503_(50), 50 + random.m_188503_(150), 200 + random.m_188503_(50)), this.m_252754_() + random.m_188503_(this.f_93618_), this.m_252907_() - 3, 0.15F + random.m_188501_() * 0.25F, 100 + random.m_188503_(50)));
            }

            if (this.scale < maxScale) {
                // Each tick closes a quarter of the remaining gap: from 1.0 the scale goes 1.025,
                // then 1.04375, approaching 1.1, and Math.min keeps it from passing that cap.
                this.scale = Math.min(maxScale, this.scale + (maxScale - this.scale) * 0.25F);
            }
        } else if (this.scale != minScale) {
            // Shrinks by 0.025 per tick, so from 1.1 it takes about four ticks to reach 1.0, and
            // Math.max stops it at the floor.
            this.scale = Math.max(minScale, this.scale - 0.025F);
        }

    }

    @Override
    public void onHovered(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        PoseStack poseStack = guiGraphics.m_280168_();
        List<FormattedCharSequence> tooltip = Lists.newArrayList();
        List<MutableComponent> entries = Lists.newArrayList(Component.m_237115_("tooltip.arcane_abilities.gui.swipe").m_130940_(ChatFormatting.BOLD));
        entries.add(Component.m_237113_(" "));
        entries.add(Component.m_237113_("▶ ").m_7220_(Component.m_237110_("tooltip.arcane_abilities.gui.swipe.description", Component.m_237115_("tooltip.arcane_abilities.gui.swipe.operation." + PlayerSkillsUtils.getSwipe(MC.f_91074_)))));
        int maxWidth = 110;
        int renderWidth = 0;
        for (MutableComponent entry : entries) {
            // Lines are drawn at half scale, so on-screen width is half the font width.
            // renderWidth becomes the widest entry, capped at maxWidth.
            int entryWidth = MC.f_91062_.m_92852_(entry) / 2;
            if (entryWidth > renderWidth) {
                renderWidth = Math.min(entryWidth, maxWidth);
            }
            // Wrapping at 220 font units keeps each line at most 110 units wide once halved, which
            // matches the border width cap.
            tooltip.addAll(MC.f_91062_.m_92923_(entry, maxWidth * 2));
        }

        int height = Math.round(tooltip.size() * 4.5F);
        int y = this.m_93694_() / 2 - 3;
        poseStack.m_85841_(this.scale, this.scale, this.scale);
        poseStack.m_252880_((this.m_252754_() + this.m_5711_() / 2.0F) / this.scale, (this.m_252907_() + this.m_93694_() / 2.0F) / this.scale, 0.0F);
        ScreenUtils.drawTexturedTooltipBorder(guiGraphics, new ResourceLocation("arcane_abilities", "textures/gui/tooltips/border.png"), renderWidth, height, -((renderWidth + 19) / 2), y);
        int yOff = 0;

        for (FormattedCharSequence entry : tooltip) {
            poseStack.m_85836_();
            poseStack.m_85841_(0.5F, 0.5F, 0.5F);
            // Under the 0.5 scale, coordinates are doubled: x = -width/2 centres the line and (y +
            // yOff + 9) * 2 places it. Each line is 5 units, or 10 font units, below the last.
            guiGraphics.m_280649_(MC.f_91062_, entry, -(MC.f_91062_.m_92724_(entry) / 2), (y + yOff + 9) * 2, 1972521, false);
            yOff += 5;
            poseStack.m_85849_();
        }

    }
}
