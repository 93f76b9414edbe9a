/*
 * Draws one skill on the skills screen as a 22-pixel button. A press becomes a buy, toggle or
 * upgrade request, chosen by the mode that PlayerSkillsUtils.getSwipe reports for the screen's
 * player. Every check reads live player state through PlayerSkillsUtils, PlayerUtils and
 * SkillManager, so no purchase flag is cached here. The press handler, customRenderWidget and
 * onTick share two values. A rejected press raises iconShakeDelta, which the renderer turns into a
 * red tint, a wobble and slight growth, while onTick counts it down and eases scale toward 1.1 or
 * back to 1.0. onHovered builds a half-scale tooltip from the skill's cost, level and requirement
 * data.
 */
package com.cyronix.mralxart.arcane_abilities.client.screen.widget;

import com.cyronix.mralxart.arcane_abilities.capability.PlayerUtils;
import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkillsUtils;
import com.cyronix.mralxart.arcane_abilities.client.screen.SkillsScreen;
import com.cyronix.mralxart.arcane_abilities.client.screen.base.ICustomRenderWidget;
import com.cyronix.mralxart.arcane_abilities.client.screen.base.IHoverableWidget;
import com.cyronix.mralxart.arcane_abilities.data.SkillManager;
import com.cyronix.mralxart.arcane_abilities.network.Network;
import com.cyronix.mralxart.arcane_abilities.network.messages.SkillsButtonMessage;
import com.cyronix.mralxart.arcane_abilities.skills.Skill;
import com.cyronix.mralxart.arcane_abilities.utils.ScreenUtils;
import com.google.common.collect.Lists;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import com.cyronix.mralxart.arcane_abilities.client.screen.base.ITickingWidget;
import it.hurts.sskirillss.relics.client.screen.description.data.ExperienceParticleData;
import com.cyronix.mralxart.arcane_abilities.client.screen.base.AbstractDescriptionWidget;
import it.hurts.sskirillss.relics.client.screen.utils.ParticleStorage;
import it.hurts.sskirillss.relics.utils.RenderUtils;
import it.hurts.sskirillss.relics.utils.data.AnimationData;

import java.awt.Color;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.RandomSource;

import org.lwjgl.opengl.GL11;

public class SkillWidget extends AbstractDescriptionWidget implements IHoverableWidget, ITickingWidget, ICustomRenderWidget {
    /**
     * Supplies the player, the category prefix for the branch-level key and the tick counter that
     * paces particles.
     */
    private final SkillsScreen screen;

    /**
     * Render scale of the button, eased between 1.0 and 1.1 by onTick. The shake growth in
     * customRenderWidget may leave it slightly above 1.1 before its cap check stops it.
     */
    private float scale = 1f;
    /**
     * Remaining shake ticks after a rejected press, kept between 0 and 15; zero means no shake.
     */
    private int iconShakeDelta = 0;

    private final Skill skill;

    public boolean highlighted;
    public boolean animated;

    public SkillWidget(int x, int y, SkillsScreen screen, Skill skill) {
        super(x, y, 22, 22);
        this.screen = screen;
        this.skill = skill;
    }

    /**
     * Dispatches on the mode string: buy, swipe (toggle) and upgrade each have their own
     * preconditions, and any other mode does nothing. On success the skill id is sent to the
     * server and also applied at once to the local player, so the screen updates without waiting
     * for a reply. On failure the shake grows: from rest it jumps to 10, and a repeat press while
     * still shaking adds 5, capped at 15, so 0 → 10 → 15 → 15.
     */
    @Override
	public void m_5691_() {
        boolean isPurchased = PlayerSkillsUtils.isSkillPurchasedById(screen.player, skill.getId());
        boolean isConnectedSkillPurchased = PlayerSkillsUtils.isConnectedSkillUnlocked(screen.player, skill.getId());
        boolean isEnabled = PlayerSkillsUtils.isSkillActiveById(screen.player, skill.getId());
        boolean canPurchase = PlayerSkillsUtils.mayPlayerPurchase(screen.player, skill.getId());
        boolean mayPlayerUpgrade = PlayerSkillsUtils.mayPlayerUpgrade(screen.player, skill.getId());
        if("buy".equals(PlayerSkillsUtils.getSwipe(screen.player))) {
            // Buying needs the purchase check, an unowned skill, an unlocked connected skill, and
            // a branch level (read under the screen's category plus "Lvl") at least the skill's
            // required level. The renderer repeats this test for its buy pulse.
            if(canPurchase && !isPurchased && isConnectedSkillPurchased && PlayerUtils.getSkillValue(screen.player, screen.category+"Lvl") >= SkillManager.getRequiredLevelById(skill.getId())) {
                Network.PACKET_HANDLER.sendToServer(new SkillsButtonMessage(skill.getId()));
                SkillsButtonMessage.handleButtonAction(Minecraft.m_91087_().f_91074_, skill.getId());
                System.out.println("SkillsButtonMessage handleButtonAction buy!");
            } else {
                iconShakeDelta = Math.min(15, iconShakeDelta + (iconShakeDelta > 0 ? 5 : 10));
            }
        } else if("swipe".equals(PlayerSkillsUtils.getSwipe(screen.player))) {
            // Toggling only needs the skill to be owned; the printed state is the one expected
            // after the toggle.
            if (isPurchased) {
                Network.PACKET_HANDLER.sendToServer(new SkillsButtonMessage(skill.getId()));
                SkillsButtonMessage.handleButtonAction(Minecraft.m_91087_().f_91074_, skill.getId());
                System.out.println("SkillsButtonMessage handleButtonAction swipe!");
                System.out.println("Skill enabled: "+!isEnabled);
            } else {
                iconShakeDelta = Math.min(15, iconShakeDelta + (iconShakeDelta > 0 ? 5 : 10));
            }
        }
        else if ("upgrade".equals(PlayerSkillsUtils.getSwipe(screen.player))) {
            // Upgrading needs ownership, the upgrade check and an unlocked connected skill; branch
            // level is not checked here.
            if (isPurchased && mayPlayerUpgrade && isConnectedSkillPurchased) {
                Network.PACKET_HANDLER.sendToServer(new SkillsButtonMessage(skill.getId()));
                SkillsButtonMessage.handleButtonAction(Minecraft.m_91087_().f_91074_, skill.getId());
                System.out.println("SkillsButtonMessage handleButtonAction upgrade!");
            } else {
                iconShakeDelta = Math.min(15, iconShakeDelta + (iconShakeDelta > 0 ? 5 : 10));
            }
        }
	}

    /**
     * Left empty; all drawing for this widget is done in customRenderWidget.
     */
    @Override
	public void m_87963_(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
	}

    /**
     * Draws the button around the widget centre inside one pushed pose: frame, background and icon
     * first, then the selection frame, lock badge and animated active overlay.
     */
    @Override
    public void customRenderWidget(GuiGraphics guiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        float upgradeColor = 1.0f;
        float buyColor = 1.0f;
        if (MC.f_91074_ != null) {
            // Pulse factors from the player's tick count. The upgrade tint swings 0.55–1.15 at
            // 0.15 rad per tick, about 42 ticks a cycle. The buy tint swings 0.65–1.05 at 0.165
            // rad per tick, since Math.ceil turns 2.5 into 3.
            upgradeColor = (float) (0.85f + Math.sin(MC.f_91074_.f_19797_ * Math.ceil(2f) * 0.075f) * 0.3f);
            buyColor = (float) (0.85f + Math.sin(MC.f_91074_.f_19797_ * Math.ceil(2.5f) * 0.055f) * 0.2f);
        }
        PoseStack poseStack = guiGraphics.m_280168_();
        MC.m_91097_();
        String category = PlayerSkillsUtils.getCategory(MC.f_91074_);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        float[] shaderColor = RenderSystem.getShaderColor();
        // The icon path uses the player's current category as well as the skill id, so one skill
        // id can show a different icon per category.
        ResourceLocation skill_icon = new ResourceLocation("arcane_abilities:textures/skills/icons/" + category + "/" + skill.getId() + ".png");
        ResourceLocation skill_template = new ResourceLocation("arcane_abilities:textures/gui/widget/new_perk_button.png");
        ResourceLocation skill_background = new ResourceLocation("arcane_abilities:textures/gui/widget/perk_background.png");
        boolean isConnectedSkillPurchased = PlayerSkillsUtils.isConnectedSkillUnlocked(screen.player, skill.getId());
        boolean canPurchase = PlayerSkillsUtils.mayPlayerPurchase(screen.player, skill.getId());
        boolean isPurchased = PlayerSkillsUtils.isSkillPurchasedById(screen.player, skill.getId());
        boolean mayPlayerUpgrade = PlayerSkillsUtils.mayPlayerUpgrade(screen.player, skill.getId());
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        // Scaling first and then translating by centre/scale puts the origin on the widget centre
        // at any scale. The 22-pixel textures drawn from -11 therefore stay centred while the
        // button grows.
        poseStack.m_252880_((m_252754_() + f_93618_ / 2f) / scale, (m_252907_() + f_93619_ / 2f) / scale, 0);

        if (iconShakeDelta != 0) {
            // Green and blue drop by 0.05 per shake tick, so at the cap of 15 they lose 0.75 and
            // the button reads strongly red. The rotation is a small oscillation of ±0.05 radians
            // around the centre.
            float color = iconShakeDelta * 0.05f;
            RenderSystem.setShaderColor(shaderColor[0], shaderColor[1] - color, shaderColor[2] - color, shaderColor[3]);
            poseStack.m_252781_(Axis.f_252403_.m_252961_((float) Math.sin((MC.f_91074_.f_19797_ + pPartialTick) * 0.5f) * 0.05f));

            // Growth per frame is tiny (about 0.0025 at a delta of 10) and stops once scale passes
            // 1.1; onTick later shrinks it back.
            if (!(scale > 1.1))
                scale += (iconShakeDelta - pPartialTick) * 0.00025f;
        }

        guiGraphics.m_280163_(skill_template, -11, -11, 0.0f, 0f, 22, 22, 22, 22);
        // Owned skills draw their background and icon with additive blending, so they appear
        // brighter than unowned ones.
        if(isPurchased) {
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        }
        if(isPurchased && mayPlayerUpgrade) {
            RenderSystem.setShaderColor(upgradeColor, upgradeColor, upgradeColor, 1.0f);
        }
        // Same condition as a successful buy press, so only skills that can be bought right now
        // pulse. It cannot overlap the upgrade tint, which needs the skill to be owned.
        if(canPurchase && !isPurchased && isConnectedSkillPurchased && PlayerUtils.getSkillValue(screen.player, screen.category+"Lvl") >= SkillManager.getRequiredLevelById(skill.getId())) {
            RenderSystem.setShaderColor(buyColor, buyColor, buyColor, 1.0f);
        }
        guiGraphics.m_280163_(skill_background, -11, -11, 0.0f, 0f, 22, 22, 22, 22);
        guiGraphics.m_280163_(skill_icon, -8, -8, 0.0f, 0f, 16, 16, 16, 16);
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        // The selection frame is 24 pixels, one pixel larger than the button on each side.
        if(m_274382_()) {
            guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/perk_selected.png"), -12, -12, 0.0f, 0f, 24, 24, 24, 24);
        }
        boolean learned = PlayerSkillsUtils.isSkillPurchasedById(MC.f_91074_, skill.getId());
        // Unowned skills get a small 6×8 lock badge at the lower right of the button.
        if (!learned) {
            guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/perk_locked.png"), 4, 4, 0.0f, 0f, 6, 8, 6, 8);
        }
        boolean active = PlayerSkillsUtils.isSkillActiveById(MC.f_91074_, skill.getId());
        if (active) {
            RenderSystem.setShaderTexture(0, new ResourceLocation("arcane_abilities:textures/gui/widget/new_perk_button_enabled.png"));
            RenderSystem.enableBlend();
            // The enabled overlay sheet is 22 wide and 176 tall, i.e. eight 22-pixel frames,
            // matching the eight frame entries given here.
            RenderUtils.renderAnimatedTextureFromCenter(guiGraphics.m_280168_(), 0.0F, 0.0F, 22, 176, 22, 22, 1F, AnimationData.builder().frame(0, 2).frame(1, 2).frame(2, 2).frame(3, 2).frame(4, 2).frame(5, 2).frame(6, 2).frame(7, 2));
            RenderSystem.disableBlend();
        }
        RenderSystem.disableBlend();
        // Pops the pose pushed before scaling, so the scale and shake rotation do not carry over
        // to later drawing.
        poseStack.m_85849_();
    }

    /**
     * Runs once per tick. While f_93622_ is set it spawns particles and grows scale; otherwise it
     * shrinks scale. In both cases it counts the shake down by one.
     */
    @Override
    public void onTick() {
        float maxScale = 1.1f;
        float minScale = 1f;
        RandomSource random = MC.f_91074_.m_217043_();
        if (f_93622_) {
            // Every third screen tick a particle starts at a random x along the top edge. Owned
            // skills get purple-blue tones (red 150–199, green 50–199, blue 200–249); others get
            // each channel independently in 100–199.
            if (screen.ticksExisted % 3 == 0)
                ParticleStorage.addParticle(screen, new ExperienceParticleData(
                        PlayerSkillsUtils.isSkillPurchasedById(MC.f_91074_, skill.getId()) ? new Color(150 + random.m_188503_(50), 50 + random.m_188503_(150), 200 + random.m_188503_(50)) : new Color(100 + random.m_188503_(100), 100 + random.m_188503_(100), 100 + random.m_188503_(100)),
                        m_252754_() + random.m_188503_(f_93618_), m_252907_() - 1, 0.15f + random.m_188501_() * 0.25f, 100 + random.m_188503_(50)

                ));

            // Closes a quarter of the remaining gap to 1.1 each tick (1.0 → 1.025 → 1.044 …),
            // approaching 1.1 without passing it. Otherwise scale falls 0.025 per tick to 1.0,
            // which takes four ticks from 1.1.
            if (scale < maxScale)
                scale = Math.min(maxScale, scale + (maxScale - scale) * 0.25f);
        } else if (scale != minScale)
            scale = Math.max(minScale, scale - 0.025f);

        // A shake of 15 therefore lasts 15 ticks, unless another rejected press raises it again.
        if (iconShakeDelta > 0)
            iconShakeDelta--;
    }

    /**
     * Builds the tooltip as components and wraps them at the half-scale width. It then draws a
     * textured border and the lines centred below the widget.
     */
    @Override
    public void onHovered(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        PoseStack poseStack = guiGraphics.m_280168_();

        List<MutableComponent> description = Lists.newArrayList(Component.m_237115_("tooltip.arcane_abilities.skill." + skill.getId()).m_130940_(ChatFormatting.BOLD));
        List<FormattedCharSequence> tooltip = Lists.newArrayList();
        String id = skill.getId();
        String cost = String.valueOf(SkillManager.getCostById(id));
        String upCost = String.valueOf(SkillManager.getUpCostById(id));
        // Text is drawn at half scale, so 210 is the on-screen width cap and the wrap width is
        // twice that in font units.
        int maxWidth = 210;
        int renderWidth = 0;
        // Branch level is read here from the player's current category, while the press handler
        // uses the screen's category.
        int branchLevel = PlayerUtils.getSkillValue(MC.f_91074_, PlayerSkillsUtils.getCategory(MC.f_91074_)+"Lvl");
        int skillLevel = PlayerSkillsUtils.getSkillLevelById(MC.f_91074_, skill.getId());
		int requiredLevel = SkillManager.getRequiredLevelById(id);
		int maxLevel = SkillManager.getMaxLevelById(id);
        boolean isPurchased = PlayerSkillsUtils.isSkillPurchasedById(MC.f_91074_, id);
        String currencySymbol = "SkillsPoint";
		MutableComponent costComponent = Component.m_237110_("tooltip.arcane_abilities.skills.tooltip.cost", currencySymbol, cost);
		MutableComponent upCostComponent = Component.m_237110_("tooltip.arcane_abilities.skills.tooltip.upcost", currencySymbol, upCost);

		MutableComponent air = Component.m_237113_(" ");
        String tooltipKey = "tooltip.arcane_abilities.skill." + skill.getId() + ".tooltip";
        MutableComponent coloredLine = Component.m_237113_(" ● ").m_7220_(Component.m_237115_(tooltipKey));

        int height = 46;
        int yOff = 0;
        String aline = "-----------==-==-----------";

        description.add(Component.m_237113_(aline));
        description.add(coloredLine);
        description.add(Component.m_237113_(aline));
        description.add(air);
        // a max level of -1 means the skill has no level cap
        if(maxLevel != -1 && skillLevel > maxLevel) {
            // Shown only once the level exceeds a finite cap. At exactly the cap the numeric line
            // is shown instead, e.g. level 3 of 3.
            description.add(Component.m_237113_("").m_7220_(Component.m_237115_("tooltip.arcane_abilities.skills.tooltip.max_level")));
        } else {
            description.add(Component.m_237113_("").m_7220_(Component.m_237110_("tooltip.arcane_abilities.skills.ability.tooltip.level", skillLevel, maxLevel == -1 ? "∞" : maxLevel)));
        }
        description.add(air);
        // Unowned skills show the buy text and cost. Owned ones show the upgrade text and cost
        // only when that cost is positive, so a zero-cost upgrade shows neither.
        if(!isPurchased) {
            description.add(Component.m_237113_("▶ [?] ").m_7220_(Component.m_237115_("tooltip.arcane_abilities.skills.tooltip.buy").m_7220_(Component.m_237113_(" ◀"))));
            description.add(Component.m_237113_("▶ [?] ").m_7220_(costComponent).m_7220_(Component.m_237113_(" ◀")));
        }
        else if(SkillManager.getUpCostById(skill.getId()) > 0) {
            description.add(Component.m_237113_("▶ [?] ").m_7220_(Component.m_237115_("tooltip.arcane_abilities.skills.tooltip.upgrade").m_7220_(Component.m_237113_(" ◀"))));
            description.add(Component.m_237113_("▶ [?] ").m_7220_(upCostComponent).m_7220_(Component.m_237113_(" ◀")));
        }
        // The warning is added whenever the branch level is below the requirement, whether or not
        // the skill is owned.
        if(branchLevel < requiredLevel) {
            description.add(Component.m_237113_("▶ [!] ").m_7220_(Component.m_237110_("tooltip.arcane_abilities.skills.tooltip.low_level", requiredLevel, Component.m_237115_("tooltip.arcane_abilities.skills.status.negative").m_130940_(ChatFormatting.DARK_PURPLE))).m_7220_(Component.m_237113_(" ◀")));
        }
		for (MutableComponent entry : description) {
			// Widths are halved to match the half-scale drawing. renderWidth ends as the widest
			// entry capped at 210; a 300-unit line, for example, counts as 150.
			int entryWidth = MC.f_91062_.m_92852_(entry) / 2;
			if (entryWidth > renderWidth) {
				renderWidth = Math.min(entryWidth, maxWidth);
			}
			tooltip.addAll(MC.f_91062_.m_92923_(entry, maxWidth * 2));
		}
        // About 4.5 pixels per wrapped line, rounded: 9 lines give 41, plus 4 more when the skill
        // is unowned.
        height = Math.round(tooltip.size() * 4.5f);
        if(!isPurchased) height = height + 4;
		// y is half the widget height, so with the origin moved to the centre the tooltip starts
		// at the widget's bottom edge.
		int y = m_93694_() / 2;
		poseStack.m_85841_(scale, scale, scale);
        poseStack.m_252880_((m_252754_() + m_5711_() / 2f) / scale, (m_252907_() + m_93694_() / 2f) / scale, 0);
		// The border is shifted left by half of renderWidth plus 19, so it sits centred under the
		// widget.
		ScreenUtils.drawTexturedTooltipBorder(guiGraphics, new ResourceLocation("arcane_abilities", "textures/gui/tooltips/border.png"), renderWidth, height, -((renderWidth + 19) / 2), y);
		for (FormattedCharSequence entry : tooltip) {
			poseStack.m_85836_();
			poseStack.m_85841_(0.5F, 0.5F, 0.5F);
            // Coordinates are doubled because of the 0.5 scale. Each line is centred on x = 0 and
            // placed 9 pixels below the tooltip top, plus 5 per earlier line.
            guiGraphics.m_280649_(MC.f_91062_, entry, -(MC.f_91062_.m_92724_(entry) / 2), ((y + yOff + 9) * 2), 1972521, false);

			yOff += 5;
			poseStack.m_85849_();
		}
    }

    public Skill getSkill() {
        return skill;
    }
}
