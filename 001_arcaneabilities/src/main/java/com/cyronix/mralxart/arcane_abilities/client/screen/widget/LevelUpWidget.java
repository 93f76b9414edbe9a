/*
 * Draws an 18 by 18 button that spends skill points to raise the level of the player's current
 * category, stored under the category key plus "Lvl". The cost formula level / 5 + 1 appears in
 * m_5691_, customRenderWidget and onHovered, so all three must change together, or the pulse and
 * tooltip will disagree with what a press charges. customRenderWidget pulses the icon only while
 * the player's points cover the cost. onTick applies the same hover scale easing and particles as
 * the exit button, and onHovered lists the category, level, points and cost.
 */
package com.cyronix.mralxart.arcane_abilities.client.screen.widget;

import com.cyronix.mralxart.arcane_abilities.capability.PlayerUtils;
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

public class LevelUpWidget extends AbstractDescriptionWidget implements IHoverableWidget, ITickingWidget, ICustomRenderWidget {
    /**
     * Provides ticksExisted for particle timing and receives the particles that are added.
     */
    private final SkillsScreen screen;
    private float scale = 1F;

    @Override
    public void m_5691_() {
        // The skill key is built from the current category, so "mining" reads "miningLvl".
        int currentLevel = PlayerUtils.getSkillValue(MC.f_91074_, PlayerSkillsUtils.getCategory(MC.f_91074_) + "Lvl");
        // Every 5 levels the cost grows by one point
        int cost = (currentLevel / 5) + 1;

        int points = PlayerSkillsUtils.getSkillPoints(MC.f_91074_);

        // When points fall short, nothing changes; otherwise points are deducted and the level is
        // read again and raised by exactly one.
        if (points >= cost) {
            PlayerSkillsUtils.setSkillPoints(MC.f_91074_, points - cost);
            PlayerUtils.setSkillValue(MC.f_91074_, PlayerSkillsUtils.getCategory(MC.f_91074_) + "Lvl",
                    PlayerUtils.getSkillValue(MC.f_91074_, PlayerSkillsUtils.getCategory(MC.f_91074_) + "Lvl") + 1);
        }
    }

    public LevelUpWidget(int x, int y, SkillsScreen screen) {
        super(x, y, 18, 18);

        this.screen = screen;
    }

    @Override
    public void m_87963_(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
    }

    @Override
    public void customRenderWidget(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        float color = 1;

        if (MC.f_91074_ != null)
            color = (float) (0.85F + Math.sin(MC.f_91074_.f_19797_ * Math.ceil(3.0) * 0.075F) * 0.3F);

        PoseStack poseStack = guiGraphics.m_280168_();

        poseStack.m_85836_();
        poseStack.m_85841_(this.scale, this.scale, this.scale);
        poseStack.m_252880_((this.m_252754_() + f_93618_ / 2.0F) / this.scale, (this.m_252907_() + f_93619_ / 2.0F) / this.scale, 0);

        // The frame is centred at (-1, -2), and the 10-pixel icon drawn below at (-6, -7) shares
        // that centre.
        guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category.png"), -12, -13, 0, 0, 22, 22, 22, 22);

        // Recomputed with the same formula as m_5691_, so the pulse shows whether a press would
        // succeed.
        int currentLevel = PlayerUtils.getSkillValue(MC.f_91074_, PlayerSkillsUtils.getCategory(MC.f_91074_) + "Lvl");
        int cost = (currentLevel / 5) + 1;

        int points = PlayerSkillsUtils.getSkillPoints(MC.f_91074_);

        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        // No colour is set when the cost is unaffordable, so the icon stays unpulsed; white is
        // restored after drawing.
        if (points >= cost) {
            RenderSystem.setShaderColor(color, color, color, 1);
        }

        guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category_background.png"), -12, -13, 0, 0, 22, 22, 22, 22);
        guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/lvl_up.png"), -6, -7, 0, 0, 10, 10, 10, 10);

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
            // One particle at most every three screen ticks, at a random x across the widget and 3
            // pixels above its top.
            if (this.screen.ticksExisted % 3 == 0)
                ParticleStorage.addParticle(this.screen,
                        new ExperienceParticleData(new Color(150 + random.m_188503_(50), 50 + random.m_188503_(150), 200 + random.m_188503_(50)),
                                m_252754_() + random.m_188503_(f_93618_), m_252907_() - 3, 0.15F + random.m_188501_() * 0.25F, 100 + random.m_188503_(50)));

            // Easing closes a quarter of the gap to 1.1 per tick while hovered and drops 0.025 per
            // tick otherwise.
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
                Component.m_237115_("tooltip.arcane_abilities.gui.lvlup")
                        .m_130940_(ChatFormatting.BOLD));

        int currentLevel = PlayerUtils.getSkillValue(MC.f_91074_, PlayerSkillsUtils.getCategory(MC.f_91074_) + "Lvl");
        // Same cost formula as m_5691_, so the listed cost matches what a press deducts.
        int cost = (currentLevel / 5) + 1;

        // The blank entry separates the bold title from the four "▶ " lines, each of which fills
        // one translation argument.
        entries.add(Component.m_237113_(" "));
        entries.add(Component.m_237113_("▶ ").m_7220_(Component.m_237110_("tooltip.arcane_abilities.gui.lvlup.description.branch", Component.m_237115_("tooltip.arcane_abilities.gui.category." + PlayerSkillsUtils.getCategory(MC.f_91074_)))));
        entries.add(Component.m_237113_("▶ ").m_7220_(Component.m_237110_("tooltip.arcane_abilities.gui.lvlup.description.level", PlayerUtils.getSkillValue(MC.f_91074_, PlayerSkillsUtils.getCategory(MC.f_91074_) + "Lvl"))));
        entries.add(Component.m_237113_("▶ ").m_7220_(Component.m_237110_("tooltip.arcane_abilities.gui.lvlup.description.points", PlayerSkillsUtils.getSkillPoints(MC.f_91074_))));
        entries.add(Component.m_237113_("▶ ").m_7220_(Component.m_237110_("tooltip.arcane_abilities.gui.lvlup.description", cost)));

        int maxWidth = 110;
        int renderWidth = 0;

        // Widths are halved because text is drawn at half scale; lines wider than 110 on screen
        // wrap and add lines.
        for (MutableComponent entry : entries) {
            int entryWidth = MC.f_91062_.m_92852_(entry) / 2;

            if (entryWidth > renderWidth)
                renderWidth = Math.min(entryWidth, maxWidth);

            tooltip.addAll(MC.f_91062_.m_92923_(entry, maxWidth * 2));
        }

        // Six unwrapped entries give 6 lines and Math.round(27.0) = 27; every wrapped line adds
        // 4.5 more before rounding.
        int height = Math.round(tooltip.size() * 4.5F);

        // For the 18-pixel height this gives 6.
        int y = this.m_93694_() / 2 - 3;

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
