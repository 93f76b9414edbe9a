/*
 * Draws an 18 by 18 icon button that passes null to MC.m_91152_ when m_5691_ runs, and shows a
 * bold, untranslated "Exit" tooltip. onTick shares scale with both render methods: it eases scale
 * toward 1.1 while m_198029_ is true and back to 1 otherwise. While hovered, it also adds a
 * particle to the screen's ParticleStorage every third screen tick. customRenderWidget draws the
 * same frame and background textures as the category buttons, with the exit icon on top.
 */
package com.cyronix.mralxart.arcane_abilities.client.screen.widget;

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

public class ExitWidget extends AbstractDescriptionWidget implements IHoverableWidget, ITickingWidget, ICustomRenderWidget {
    /**
     * Provides ticksExisted for particle timing and receives the particles that are added.
     */
    private final SkillsScreen screen;
    /**
     * Kept between 1 and 1.1 by onTick and read by both render methods.
     */
    private float scale = 1F;

    @Override
    public void m_5691_() {
        MC.m_91152_(null);
    }

    public ExitWidget(int x, int y, SkillsScreen screen) {
        super(x, y, 18, 18);

        this.screen = screen;
    }

    @Override
    public void m_87963_(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
    }

    @Override
    public void customRenderWidget(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        PoseStack poseStack = guiGraphics.m_280168_();

        poseStack.m_85836_();
        poseStack.m_85841_(this.scale, this.scale, this.scale);
        // The division by scale keeps the icon centred on the widget middle as the button grows.
        poseStack.m_252880_((this.m_252754_() + f_93618_ / 2.0F) / this.scale, (this.m_252907_() + f_93619_ / 2.0F) / this.scale, 0);

        // The 22-pixel frame spans -12 to 10 and -13 to 9, so its centre is at (-1, -2); the
        // 10-pixel icon at (-6, -7) has the same centre.
        guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category.png"), -12, -13, 0, 0, 22, 22, 22, 22);

        RenderSystem.enableBlend();
        // Additive blending lightens the frame; no pulse colour is set here, and white is restored
        // after drawing.
        RenderSystem.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category_background.png"), -12, -13, 0, 0, 22, 22, 22, 22);
        guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/exit.png"), -6, -7, 0, 0, 10, 10, 10, 10);

        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1, 1, 1, 1);

        poseStack.m_85849_();
    }

    @Override
    public void onTick() {
        float maxScale = 1.1F;
        float minScale = 1F;

        RandomSource random = MC.f_91074_.m_217043_();

        if (this.m_198029_()) {
            // Keyed to the screen's tick counter, so a particle starts at most once every three
            // ticks, at a random x across the widget and 3 pixels above its top, with a colour of
            // base (150, 50, 200) plus random offsets.
            if (this.screen.ticksExisted % 3 == 0)
                ParticleStorage.addParticle(this.screen,
                        new ExperienceParticleData(new Color(150 + random.m_188503_(50), 50 + random.m_188503_(150), 200 + random.m_188503_(50)),
                                m_252754_() + random.m_188503_(f_93618_), m_252907_() - 3, 0.15F + random.m_188501_() * 0.25F, 100 + random.m_188503_(50)));

            // Same easing as the category buttons: a quarter of the gap to 1.1 per tick while
            // hovered, then 0.025 per tick back down.
            if (this.scale < maxScale)
                this.scale = Math.min(maxScale, this.scale + ((maxScale - this.scale) * 0.25F));
        } else if (this.scale != minScale)
            this.scale = Math.max(minScale, this.scale - 0.025F);
    }

    @Override
    public void onHovered(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        PoseStack poseStack = guiGraphics.m_280168_();

        List<FormattedCharSequence> tooltip = Lists.newArrayList();

        List<MutableComponent> entries = Lists.newArrayList(
                Component.m_237113_("Exit")
                        .m_130940_(ChatFormatting.BOLD));

        // Text is drawn at half scale, so widths are halved and the wrap width of 220 equals 110
        // on screen.
        int maxWidth = 110;
        int renderWidth = 0;

        for (MutableComponent entry : entries) {
            int entryWidth = MC.f_91062_.m_92852_(entry) / 2;

            if (entryWidth > renderWidth)
                renderWidth = Math.min(entryWidth, maxWidth);

            tooltip.addAll(MC.f_91062_.m_92923_(entry, maxWidth * 2));
        }

        int height = Math.round(tooltip.size() * 4.5F);

        // For the 18-pixel height this gives 5, placing the tooltip 4 units higher than the
        // category tooltip.
        int y = this.m_93694_() / 2 - 4;

        poseStack.m_85841_(this.scale, this.scale, this.scale);
        poseStack.m_252880_((this.m_252754_() + this.m_5711_() / 2F) / this.scale, (this.m_252907_() + this.m_93694_() / 2F) / this.scale, 0);

        ScreenUtils.drawTexturedTooltipBorder(guiGraphics, new ResourceLocation("arcane_abilities", "textures/gui/tooltips/border.png"), renderWidth, height, -((renderWidth + 19) / 2), y);

        int yOff = 0;

        for (FormattedCharSequence entry : tooltip) {
            poseStack.m_85836_();
            poseStack.m_85841_(0.5F, 0.5F, 0.5F);
            // x centres each line, y is doubled to undo the 0.5 scale, and lines are spaced 5
            // units apart.
            guiGraphics.m_280649_(MC.f_91062_, entry, -(MC.f_91062_.m_92724_(entry) / 2), (y + yOff + 9) * 2, 1972521, false);
            yOff += 5;
            poseStack.m_85849_();
        }
    }
}
