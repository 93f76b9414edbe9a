/*
 * Shows the player's skill tree for one category. Initialisation places eleven SkillWidgets at
 * fixed offsets around the screen centre and adds the level-up, exit, swipe and category controls.
 * It then builds SkillConnection lines between widgets whose skills list each other. Both steps
 * share the skillWidgets map, so lines only form between skills that have a widget in the current
 * category. Each frame draws a scrolling space backdrop, the panel, the widgets, an XP bar with a
 * pulsing hover glow, the connection lines, a custom widget pass and hover overlays, in that
 * order. resetScreen rebuilds everything, for example after the category stored on the player
 * changes.
 */
package com.cyronix.mralxart.arcane_abilities.client.screen;

import com.cyronix.mralxart.arcane_abilities.capability.PlayerUtils;
import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkillsUtils;
import com.cyronix.mralxart.arcane_abilities.client.screen.base.ICustomRenderWidget;
import com.cyronix.mralxart.arcane_abilities.client.screen.base.IHoverableWidget;
import com.cyronix.mralxart.arcane_abilities.client.screen.base.ITickingWidget;
import com.cyronix.mralxart.arcane_abilities.client.screen.widget.CategoryWidget;
import com.cyronix.mralxart.arcane_abilities.client.screen.widget.ExitWidget;
import com.cyronix.mralxart.arcane_abilities.client.screen.widget.LevelUpWidget;
import com.cyronix.mralxart.arcane_abilities.client.screen.widget.SkillConnection;
import com.cyronix.mralxart.arcane_abilities.client.screen.widget.SkillWidget;
import com.cyronix.mralxart.arcane_abilities.client.screen.widget.SwipeWidget;
import com.cyronix.mralxart.arcane_abilities.skills.Skill;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import com.cyronix.mralxart.arcane_abilities.client.screen.base.IAutoScaledScreen;
import it.hurts.sskirillss.relics.client.screen.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.lwjgl.opengl.GL11;

public class SkillsScreen extends Screen implements IAutoScaledScreen {
    private final Minecraft MC = Minecraft.m_91087_();
    /**
     * Maps each skill id to its widget. Initialisation replaces the whole map, and connectSkills
     * reads it, so it only ever holds the eleven skills of the current category.
     */
    private Map<String, SkillWidget> skillWidgets = new HashMap<>();
    private final List<SkillConnection> skillConnections;
    public final Player player;
    /**
     * Used as the panel's horizontal size (316) in every draw and placement call.
     */
    public int backgroundHeight = 316;
    /**
     * Used as the panel's vertical size (195) in every draw and placement call.
     */
    public int backgroundWidth = 195;
    /**
     * Grows by partialTick every frame and is used as a negative texture U offset, which makes the
     * backdrop and the connection lines scroll.
     */
    public float renderAnimation;
    protected double scrollSpeedX;
    protected double scrollSpeedY;
    /**
     * scrollX and scrollY shift only the connection lines. zoom scales the lines while keeping
     * their on-screen length.
     */
    protected double scrollX;
    protected double scrollY;
    protected int maxScrollX;
    protected int maxScrollY;
    public float zoom = 1f;
    public int ticksExisted;
    public final BlockPos pos;
    public String category;

    public SkillsScreen(BlockPos pos) {
        super(Component.m_237119_());
        this.player = MC.f_91074_;
        this.pos = pos;
        this.skillConnections = new ArrayList<>();
        this.category = "mining";
        // The category stored in the player's data replaces the default set on the line above.
        this.category = PlayerSkillsUtils.getCategory(Minecraft.m_91087_().f_91074_);
    }

    @Override
    public void m_7856_() {
        // Получаем список всех скилов и текущую категорию
        List<Skill> skillsList = PlayerSkillsUtils.getSkills(MC.f_91074_);
        // With no skill list the screen stays empty: no widgets are added and no connections are
        // built.
        if (skillsList == null) {
            System.out.println("getSkills == null");
            return;
        }

        // Определяем начальный индекс в зависимости от категории
        String playerCategory = PlayerSkillsUtils.getCategory(MC.f_91074_);
        // Each category owns a block of eleven consecutive entries in the skill list.
        int categoryStartIndex = getCategoryStartIndex(playerCategory);

        // Создаём новую карту скиллов
        Map<String, SkillWidget> skillWidgets = new HashMap<>();

        // Центр экрана
        int centerX = this.f_96543_ / 2 - 7;
        int centerY = this.f_96544_ / 2 - 7;

        // Смещения для позиций
        int yOffset = 10;
        int xOffset = 24;

        // Массив позиций для скилов
        int[][] positions = {
                {0, 0},                                                    // Основной центр
                {-2 * xOffset, -yOffset - 3},                             // Левая часть
                {-2 * xOffset, yOffset + 16},
                {2 * xOffset, -yOffset - 3 - 15},                         // Правая часть
                {xOffset + 14, yOffset + 3 + 10},
                {-xOffset, -7 * yOffset},                                 // Верхняя левая часть
                {-5 * xOffset, -2 * yOffset},
                {-3 * xOffset - 21, 4 * yOffset - 8},
                {4 * xOffset, -4 * yOffset},                              // Верхняя правая часть
                {4 * xOffset + 24, 9},
                {3 * xOffset + 11, 2 * yOffset + 13}
        };

        // Создаём виджеты для каждого скила
        for (int i = 0; i < positions.length; i++) {
            int[] pos = positions[i];
            int index = categoryStartIndex + i;

            // Создаём виджет скилла
            SkillWidget widget = new SkillWidget(centerX + pos[0], centerY + pos[1], this, skillsList.get(index));
            this.m_142416_(widget); // Добавляем виджет на экран

            // Сохраняем в карту скиллов
            skillWidgets.put(skillsList.get(index).getId(), widget);
        }

        // Добавляем интерфейсные виджеты
        this.m_142416_(new LevelUpWidget(centerX - backgroundHeight / 2 + 32, centerY - 90, this));
        this.m_142416_(new ExitWidget(centerX + 150, centerY - 90, this));
        this.m_142416_(new CategoryWidget(centerX + 150, centerY + 55, this, "mining"));
        this.m_142416_(new CategoryWidget(centerX + 150, centerY + 25, this, "fight"));
        this.m_142416_(new SwipeWidget(centerX + 152, centerY, this));
        this.m_142416_(new CategoryWidget(centerX + 150, centerY - 25, this, "magic"));
        this.m_142416_(new CategoryWidget(centerX + 150, centerY - 55, this, "player"));

        // Сохраняем карту скиллов
        this.skillWidgets = skillWidgets;

        // Обновляем соединения между скилами
        addGatewayConnections();
    }

    /**
     * Any unrecognised category falls back to the mining block at index 0.
     */
    private int getCategoryStartIndex(String category) {
        return switch (category) {
            case "mining" -> 0;
            case "fight" -> 11;
            case "magic" -> 22;
            case "player" -> 33;
            default -> 0; // По умолчанию начинаем с 0
        };
    }

    /**
     * The list is cleared first, so repeated init or reset calls do not stack duplicate lines. The
     * loop covers every skill in all categories, and connectSkills drops any pair without a
     * widget.
     */
    public void addGatewayConnections() {
        // Очищаем текущий список соединений
        skillConnections.clear();

        // Получаем список всех скилов
        List<Skill> skillsList = PlayerSkillsUtils.getSkills(Minecraft.m_91087_().f_91074_);

        // Проходим по каждому скилу и добавляем соединения
        skillsList.forEach(this::addGatewayConnections);
    }

    private void addGatewayConnections(Skill skill) {
        // Получаем список ID связанных скилов для текущего скила
        List<String> connections = skill.getConnections();

        // Создаем SkillConnection для каждого связанного скила
        connections.forEach(connectedSkillId -> {
            connectSkills(skillConnections, skill.getId(), connectedSkillId);
        });
    }

    /**
     * A line is added only when both ids have a widget, so a connection to a skill in another
     * category is silently skipped. The first id becomes button1, whose learned state later
     * decides the line's colour.
     */
    protected void connectSkills(List<SkillConnection> connections, String skillId1, String skillId2) {
        SkillWidget button1 = skillWidgets.get(skillId1);
        SkillWidget button2 = skillWidgets.get(skillId2);

        if (button1 != null && button2 != null)
            connections.add(new SkillConnection(button1, button2));
    }

    private SkillWidget getSkillButton(String skillId) {
        return skillWidgets.get(skillId);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        PoseStack poseStack = guiGraphics.m_280168_();
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;

        // Draw order sets what covers what: the dimmed background, the space backdrop, the panel,
        // the standard widget pass, then the XP bar, lines, custom pass and hover overlays on top.
        this.m_280273_(guiGraphics);

        this.renderSpace(guiGraphics);

        this.renderAnimation += partialTick;

        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/new_leveling_gui.png"),
                centerX - backgroundHeight / 2, centerY - backgroundWidth / 2, 0, 0,
                backgroundHeight, backgroundWidth, backgroundHeight, backgroundWidth);
        RenderSystem.disableBlend();

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

        Player player = this.player;

        if (player == null)
            return;

        // Отображение опыта
        poseStack.m_85836_();

        int skillXp = PlayerUtils.getSkillValue(player, "skillXp");
        // A value of 250 fills the bar. For 125 XP the percentage is 50, and the bar width is
        // ceil(0.5 × 206) = 103 pixels.
        float percentage = (skillXp == 0) ? 0 : ((float) skillXp / 250 * 100);

        guiGraphics.m_280163_(new ResourceLocation(
                        "arcane_abilities:textures/gui/widget/skill_xp_line.png"),
                centerX - 103, centerY + 75 + 6, 0, 0,
                (int) Math.ceil(percentage / 100 * 206), 4, 206, 4);

        boolean xpHovered = ScreenUtils.isHovered(centerX - 103, centerY + 75 + 6, 206, 4, mouseX, mouseY);

        float color = 1;

        if (MC.f_91074_ != null)
            color = (float) (0.85F + Math.sin(MC.f_91074_.f_19797_ * Math.ceil(2) * 0.075F) * 0.3F);

        RenderSystem.enableBlend();
        // Additive blending makes the highlight glow; the defaults are restored below so later
        // draws are unaffected.
        RenderSystem.blendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        RenderSystem.setShaderColor(color, color, color, 1);

        // The glow is drawn only while the mouse is over the 206×4 bar area; it is 2 pixels larger
        // on each side.
        if (xpHovered) {
            guiGraphics.m_280163_(new ResourceLocation("arcane_abilities:textures/gui/widget/skill_xp_highlight.png"),
                    centerX - 105, centerY + 75 + 4, 0, 0, 210, 8, 210, 8);
        }

        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        poseStack.m_85849_();

        poseStack.m_85836_();

        // Lines are drawn after the standard widget pass, so they appear on top of widget
        // backgrounds.
        skillConnections.forEach(connection -> renderGatewayConnection(guiGraphics, connection, mouseX, mouseY));

        poseStack.m_85849_();
        poseStack.m_85836_();

        // Second render pass for widgets that implement ICustomRenderWidget. It runs after the
        // lines, so this extra art covers them.
        for (GuiEventListener listener : this.m_6702_())
            if (listener instanceof AbstractButton button)
                if (button instanceof ICustomRenderWidget widget)
                    widget.customRenderWidget(guiGraphics, mouseX, mouseY, partialTick);

        poseStack.m_85849_();
        poseStack.m_85836_();

        // Hover content runs last, so it sits above everything else. Only buttons reporting
        // themselves hovered and implementing IHoverableWidget take part.
        for (GuiEventListener listener : this.m_6702_())
            if (listener instanceof AbstractButton button)
                if (button.m_274382_())
                    if (button instanceof IHoverableWidget widget)
                        widget.onHovered(guiGraphics, mouseX, mouseY);

        poseStack.m_85849_();
    }

    /**
     * Same lookup as the base screen, but a SkillWidget under the cursor is filtered out, so the
     * result is never a skill widget.
     */
    public Optional<GuiEventListener> getWidgetAt(double mouseX, double mouseY) {
        Predicate<GuiEventListener> isSkillButton = SkillWidget.class::isInstance;

        return super.m_94729_(mouseX, mouseY)
                .filter(isSkillButton.negate());
    }

    private void renderGatewayConnection(GuiGraphics guiGraphics, SkillConnection connection, int mouseX, int mouseY) {
        SkillWidget button1 = connection.getButton1();
        SkillWidget button2 = connection.getButton2();
        renderConnection(guiGraphics, button1, button2);
    }

    /**
     * Anchors the line at the centre of button1 plus the scroll offset, rotates it toward button2,
     * and draws it with length distance / zoom before scaling by zoom. A distance of 100 at zoom 2
     * gives a length of 50, shown as 100 pixels. The 30×12 texture holds two 6-pixel rows: V 0 for
     * a learned source skill and V 6 otherwise. The U offset of -renderAnimation makes the pattern
     * flow along the line.
     */
    private void renderConnection(GuiGraphics guiGraphics, SkillWidget button1, SkillWidget button2) {
        PoseStack poseStack = guiGraphics.m_280168_();
        poseStack.m_85836_();
        RenderSystem.setShaderColor(1, 1, 1, 1);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        double connectionX = button1.m_252754_() + button1.m_5711_() / 2F;
        double connectionY = button1.m_252907_() + button1.m_93694_() / 2F;
        poseStack.m_85837_(connectionX + this.scrollX, connectionY + this.scrollY, 0.0D);
        float rotation = com.cyronix.mralxart.arcane_abilities.utils.ScreenUtils.getAngleBetweenButtons(button1, button2);
        poseStack.m_252781_(Axis.f_252403_.m_252961_(rotation));
        int length = (int) (com.cyronix.mralxart.arcane_abilities.utils.ScreenUtils.getDistanceBetweenButtons(button1, button2) / this.zoom);
        boolean highlighted = isSkillLearned(button1.getSkill());
        poseStack.m_85841_(this.zoom, this.zoom, 1);
        guiGraphics.m_280411_(new ResourceLocation("arcane_abilities:textures/gui/widget/conection_line.png"),
                0, -3, length, 6, -this.renderAnimation, highlighted ? 0F : 6F, length, 6, 30, 12);
        RenderSystem.disableBlend();
        poseStack.m_85849_();
    }

    /**
     * Draws a 298×177 window of the 596-pixel-wide space texture, inset 9 pixels into the panel.
     * Its U offset follows renderAnimation, so the starfield drifts sideways over time.
     */
    private void renderSpace(GuiGraphics guiGraphics) {
        int centerX = this.f_96543_ / 2;
        int centerY = this.f_96544_ / 2;
        PoseStack poseStack = guiGraphics.m_280168_();

        poseStack.m_85836_();

        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        poseStack.m_252880_(centerX - backgroundHeight / 2, centerY - backgroundWidth / 2, 0.0F);
        poseStack.m_85841_(1.0F, 1.0F, 1.0F);
        guiGraphics.m_280411_(new ResourceLocation("arcane_abilities:textures/gui/gui_space.png"),
                9, 9, 298, 177, -this.renderAnimation, 0f, 298, 177, 596, 177);
        RenderSystem.disableBlend();

        poseStack.m_85849_();
    }

    /**
     * Asks the player's data whether this skill id has been purchased; this decides the line's
     * texture row.
     */
    protected boolean isSkillLearned(Skill skill) {
        return PlayerSkillsUtils.isSkillPurchasedById(Minecraft.m_91087_().f_91074_, skill.getId());
    }

    @Override
    public void m_86600_() {
        // Counts ticks the screen has been open, then lets every ITickingWidget update once per
        // tick.
        ticksExisted++;

        for (GuiEventListener listener : this.m_6702_())
            if (listener instanceof ITickingWidget widget)
                widget.onTick();
    }

    @Override
    public boolean m_7043_() {
        // Returning false keeps the game from pausing while the screen is open.
        return false;
    }

    /**
     * Removes all widgets and re-runs initialisation, which reads the category from the player
     * again and rebuilds the widget map and connection lines.
     */
    public void resetScreen() {
        this.m_169413_();
        this.m_7856_();
    }

    @Override
    public int getAutoScale() {
        return 0;
    }
}
