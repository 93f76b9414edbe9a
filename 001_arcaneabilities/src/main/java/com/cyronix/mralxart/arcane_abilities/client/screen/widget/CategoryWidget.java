/*
 * Draws one skill-category icon button on SkillsScreen and shows the category name in a tooltip
 * while hovered. When m_5691_ runs, the "magic" and "player" categories only start a shake, while
 * any other category is stored through PlayerSkillsUtils and the screen is reset. Two fields carry
 * state between calls: onTick eases scale toward 1.1 while m_198029_ is true and back toward 1
 * otherwise, and counts iconShakeDelta down; customRenderWidget reads both to size, tilt and tint
 * the icon. The icon of the category PlayerSkillsUtils reports as current is drawn 4 pixels right
 * of the others, and its tooltip shifts with it.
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
import com.mojang.math.Axis;

import com.cyronix.mralxart.arcane_abilities.client.screen.base.ITickingWidget;
import com.cyronix.mralxart.arcane_abilities.client.screen.base.AbstractDescriptionWidget;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

import org.lwjgl.opengl.GL11;

public class CategoryWidget extends AbstractDescriptionWidget implements IHoverableWidget, ITickingWidget, ICustomRenderWidget {
    /**
     * Only m_5691_ uses this, to hand over the new category and trigger the reset.
     */
    private final SkillsScreen screen;
    /**
     * Category key, also used to build the icon texture path "category_<key>.png" and the tooltip
     * translation key, and compared with the player's current category.
     */
    private final String category;
    /**
     * Shared by customRenderWidget and onHovered; onTick keeps it between 1 and 1.1, though growth
     * while shaking can push it slightly past 1.1.
     */
    private float scale = 1.0F;

    /**
     * Shake strength from 0 to 15; any nonzero value turns on the tilt, tint and extra growth in
     * customRenderWidget.
     */
    protected int iconShakeDelta = 0;

    public CategoryWidget(int x, int y, SkillsScreen screen, String category) {
        super(x, y, 16, 17);

        this.screen = screen;
        this.category = category;
    }

    @Override
    public void m_87963_(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
    }

    @Override
    public void m_5691_() {
        // These categories can't be selected; the icon shakes instead
        if (category.equals("magic") || category.equals("player")) {
            // From rest a press gives 10, the next gives 15, and further presses stay at 15;
            // onTick then needs 15 calls to bring 15 back to 0.
            iconShakeDelta = Math.min(15, iconShakeDelta + (iconShakeDelta > 0 ? 5 : 10));
        } else {
            // The category is stored on the player and in screen.category before resetScreen runs,
            // so the rebuilt screen sees the new value in both places.
            PlayerSkillsUtils.setCategory(MC.f_91074_, category);

            screen.category = category;
            screen.resetScreen();
        }
    }

    /**
     * Gives the pulse speed factor used below; any unknown key counts as 1, the same as "mining".
     */
    private int getCategoryIndex(String category) {
        return switch (category) {
            case "mining" -> 1;
            case "fight" -> 2;
            case "magic" -> 3;
            case "player" -> 4;
            default -> 1;
        };
    }

    @Override
    public void customRenderWidget(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        PoseStack poseStack = guiGraphics.m_280168_();

        float[] shaderColor = RenderSystem.getShaderColor();

        String playerCategory = PlayerSkillsUtils.getCategory(MC.f_91074_);

        poseStack.m_85836_();
        poseStack.m_85841_(this.scale, this.scale, this.scale);
        // Both offsets are divided by scale, the factor applied just above, so the icon centre
        // still lands on the widget middle as it grows: x=100, width 16, scale 1.1 gives 108/1.1 ≈
        // 98.18, which scales back to 108.
        poseStack.m_252880_((this.m_252754_() + f_93618_ / 2.0F) / this.scale, (this.m_252907_() + f_93619_ / 2.0F) / this.scale, 0);

        if (this.iconShakeDelta != 0) {
            // At the maximum delta of 15, green and blue drop by 0.75, tinting the frame drawn
            // next. The pulse colour below replaces it.
            float color = iconShakeDelta * 0.05F;
            RenderSystem.setShaderColor(shaderColor[0], shaderColor[1] - color, shaderColor[2] - color, shaderColor[3]);

            // The tilt angle is a sine times 0.05, so it swings between -0.05 and 0.05 and moves
            // smoothly between ticks through pPartialTick.
            poseStack.m_252781_(Axis.f_252403_.m_252961_((float) Math.sin((MC.f_91074_.f_19797_ + pPartialTick) * 0.5F) * 0.05F));

            // At delta 15 and partial tick 0 this adds 0.00375 per frame; the check comes before
            // the add, so scale can end a little above 1.1.
            if (!(this.scale > 1.1D))
                this.scale += (this.iconShakeDelta - pPartialTick) * 0.00025F;
        }

        float color = 1;

        if (MC.f_91074_ != null)
            color = (float) (0.85F + Math.sin(MC.f_91074_.f_19797_ * Math.ceil(getCategoryIndex(category) / 2F) * 0.055F) * 0.2F);

        // The current category's frame starts at -7 instead of -11, a 4-pixel shift that every
        // later texture repeats.
        if (playerCategory.equals(category)) {
            guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category.png"), -7, -11, 0, 0, 22, 22, 22, 22);
        } else {
            guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category.png"), -11, -11, 0, 0, 22, 22, 22, 22);
        }

        RenderSystem.enableBlend();
        // Additive blending, so the background and icon add light onto the frame.
        RenderSystem.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        RenderSystem.setShaderColor(color, color, color, 1);

        if (playerCategory.equals(category)) {
            guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category_background.png"), -7, -11, 0, 0, 22, 22, 22, 22);
            guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category_" + category + ".png"), -4, -8, 0, 0, 16, 17, 16, 17);
        } else {
            guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category_background.png"), -11, -11, 0, 0, 22, 22, 22, 22);
            guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category_" + category + ".png"), -8, -8, 0, 0, 16, 17, 16, 17);
        }

        // Restores default blending and a white shader colour so the border below and later
        // drawing are neither additive nor tinted.
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1, 1, 1, 1);

        // The 24-pixel border starts 1 pixel outside the 22-pixel frame on each side, keeping the
        // same 4-pixel shift for the current category.
        if (this.f_93622_) {
            if (playerCategory.equals(category)) {
                guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category_selected.png"), -8, -12, 0, 0, 24, 24, 24, 24);
            } else {
                guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/category_selected.png"), -12, -12, 0, 0, 24, 24, 24, 24);
            }
        }

        poseStack.m_85849_();
    }

    @Override
    public void onTick() {
        float maxScale = 1.1F;
        float minScale = 1F;

        // Easing from 1.0 goes 1.025, then 1.04375, closing a quarter of the gap each tick; once
        // unhovered, 1.1 falls back to 1 in 4 ticks of 0.025.
        if (this.m_198029_()) {
            if (this.scale < maxScale)
                this.scale = Math.min(maxScale, this.scale + ((maxScale - this.scale) * 0.25F));
        } else if (this.scale != minScale)
            this.scale = Math.max(minScale, this.scale - 0.025F);

        if (iconShakeDelta > 0)
            iconShakeDelta--;
    }

    @Override
    public void onHovered(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        PoseStack poseStack = guiGraphics.m_280168_();

        List<FormattedCharSequence> tooltip = Lists.newArrayList();

        List<MutableComponent> entries = Lists.newArrayList(
                Component.m_237115_("tooltip.arcane_abilities.gui.category." + category)
                        .m_130940_(ChatFormatting.BOLD));

        // Text is drawn at half scale, so measured widths are halved and wrapping uses 220
        // full-size units, which come out as 110 on screen.
        int maxWidth = 110;
        int renderWidth = 0;

        for (MutableComponent entry : entries) {
            int entryWidth = MC.f_91062_.m_92852_(entry) / 2;

            if (entryWidth > renderWidth)
                renderWidth = Math.min(entryWidth, maxWidth);

            tooltip.addAll(MC.f_91062_.m_92923_(entry, maxWidth * 2));
        }

        // Each line is counted as 4.5 units; one line gives Math.round(4.5) = 5.
        int height = Math.round(tooltip.size() * 4.5F);

        int y = this.m_93694_() / 2;

        int xoff = 0;

        String playerCategory = PlayerSkillsUtils.getCategory(MC.f_91074_);
        // A 2-unit shift follows the icon's 4-pixel offset; it sits outside the division by scale,
        // so after scaling it moves the tooltip by 2 × scale.
        if (playerCategory.equals(category)) xoff = 2;
        
        poseStack.m_85841_(this.scale, this.scale, this.scale);
        poseStack.m_252880_(xoff + (this.m_252754_() + this.m_5711_() / 2F) / this.scale, (this.m_252907_() + this.m_93694_() / 2F) / this.scale, 0);

        // The border's x is set so its width, renderWidth plus 19, is centred on the icon.
        ScreenUtils.drawTexturedTooltipBorder(guiGraphics, new ResourceLocation("arcane_abilities", "textures/gui/tooltips/border.png"), renderWidth, height, -((renderWidth + 19) / 2), y);

        int yOff = 0;

        for (FormattedCharSequence entry : tooltip) {
            poseStack.m_85836_();
            poseStack.m_85841_(0.5F, 0.5F, 0.5F);
            // Half the line's width is subtracted to centre it, and y is doubled to cancel the 0.5
            // scale; each following line sits 5 units lower.
            guiGraphics.m_280649_(MC.f_91062_, entry, -(MC.f_91062_.m_92724_(entry) / 2), (y + yOff + 9) * 2, 1972521, false);
            yOff += 5;
            poseStack.m_85849_();
        }
    }
}
