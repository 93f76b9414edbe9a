/*
 * Drives the Skills Grimoire's screen as a player would. A grimoire is placed in the client level
 * and used by the client player. The screen that opens is clicked at its widgets' centres and
 * rendered into a GuiGraphics whose blits and strings are inspected. After each click meant to
 * reach the server, the host is ticked once before the server player's points, skills, mode,
 * category and levels are checked. The private iconShakeDelta is read by reflection to see which
 * clicks a widget refused.
 */
package com.cyronix.mralxart.arcane_abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyronix.mralxart.arcane_abilities.capability.PlayerUtils;
import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkillsUtils;
import com.cyronix.mralxart.arcane_abilities.client.screen.SkillsScreen;
import com.cyronix.mralxart.arcane_abilities.client.screen.widget.CategoryWidget;
import com.cyronix.mralxart.arcane_abilities.client.screen.widget.ExitWidget;
import com.cyronix.mralxart.arcane_abilities.client.screen.widget.LevelUpWidget;
import com.cyronix.mralxart.arcane_abilities.client.screen.widget.SkillWidget;
import com.cyronix.mralxart.arcane_abilities.client.screen.widget.SwipeWidget;
import com.cyronix.mralxart.arcane_abilities.init.BlockRegistry;
import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The Skills Grimoire's screen: its skills, clicks that reach the server, its widgets and tooltips. */
class SkillsScreenTest {
    private static SkillsScreen open(TestHost host) {
        // The block goes into the client's own level, because using it there is what opens the
        // screen.
        Level level = Minecraft.m_91087_().f_91073_;
        BlockPos pos = new BlockPos(0, 64, 0);
        BlockState state = BlockRegistry.SKILLS_GRIMOIRE.get().m_49966_();
        level.m_46597_(pos, state);
        // The block's use handler is called directly with the client player and a hit on the top
        // face.
        state.m_60734_().m_6227_(state, level, pos, host.client, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(0.5, 65, 0.5), Direction.UP, pos, false));
        // The opened screen must be the game's current screen and belong to the client player, not
        // the server player.
        SkillsScreen screen = assertInstanceOf(SkillsScreen.class, Minecraft.m_91087_().f_91080_);
        assertSame(host.client, screen.player);
        return screen;
    }

    private static List<String> skillIds(SkillsScreen screen) {
        return screen.m_6702_().stream().filter(SkillWidget.class::isInstance)
                .map(w -> ((SkillWidget) w).getSkill().getId()).collect(Collectors.toList());
    }

    private static List<String> ids(String prefix) {
        // ids("m") gives m_skill_1 through m_skill_11 in order, which is the order the screen
        // lists its skill widgets.
        return IntStream.rangeClosed(1, 11).mapToObj(i -> prefix + "_skill_" + i).collect(Collectors.toList());
    }

    private static <T> T widget(SkillsScreen screen, Class<T> type, int index) {
        // skip(index) picks the index-th widget of that type in the screen's order; for example,
        // CategoryWidget index 2 is the magic one.
        return screen.m_6702_().stream().filter(type::isInstance).map(type::cast).skip(index).findFirst().orElseThrow();
    }

    private static SkillWidget skill(SkillsScreen screen, String id) {
        return screen.m_6702_().stream().filter(w -> w instanceof SkillWidget s && s.getSkill().getId().equals(id))
                .map(SkillWidget.class::cast).findFirst().orElseThrow();
    }

    private static void click(SkillsScreen screen, AbstractWidget widget) {
        // Clicks with button 0 at the widget's centre; the assertion fails if the screen reports
        // the click as unhandled.
        assertTrue(screen.m_6375_(cx(widget), cy(widget), 0));
    }

    private static int cx(AbstractWidget widget) {
        // Integer halving keeps the point inside the widget for any width of 1 or more.
        return widget.m_252754_() + widget.m_5711_() / 2;
    }

    private static int cy(AbstractWidget widget) {
        return widget.m_252907_() + widget.m_93694_() / 2;
    }

    private static GuiGraphics render(SkillsScreen screen, int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics(Minecraft.m_91087_(), Minecraft.m_91087_().m_91269_().m_110104_());
        screen.m_88315_(graphics, mouseX, mouseY, 0);
        return graphics;
    }

    private static int shake(Object widget) throws ReflectiveOperationException {
        // getDeclaredField looks only at the widget's own class, so the field must be declared
        // there rather than inherited.
        Field field = widget.getClass().getDeclaredField("iconShakeDelta");
        field.setAccessible(true);
        return field.getInt(widget);
    }

    private static boolean purchased(ServerPlayer player, String id) {
        return PlayerSkillsUtils.isSkillPurchasedById(player, id);
    }

    @Test
    void grimoireOpensTheCategorySkillsAndOnlyABuyableSkillIsBought() throws ReflectiveOperationException {
        TestHost host = new TestHost();
        // The tick below lets the new points reach the client before the screen opens.
        PlayerSkillsUtils.setSkillPoints(host.player, 5);
        host.tick(1);
        SkillsScreen screen = open(host);
        // The screen starts on the mining category, so it lists the m skills.
        assertEquals(ids("m"), skillIds(screen));
        // m_skill_1 opens 4 skills and m_skill_2 to m_skill_5 two each
        assertEquals(12, render(screen, 0, 0).blits.stream()
                .filter(b -> b.texture().toString().endsWith("conection_line.png")).count());

        SkillWidget first = skill(screen, "m_skill_1");
        // Hovering at the centre of m_skill_1 makes the render draw its tooltip; its lines are
        // joined so the checks can search them.
        String tooltip = render(screen, cx(first), cy(first)).strings.stream()
                .map(GuiGraphics.Text::text).collect(Collectors.joining("\n"));
        assertTrue(tooltip.contains("Cost: 1 SkillsPoint"), tooltip);
        assertTrue(tooltip.contains("Level 0 / 1"), tooltip);

        // In buy mode, with 5 points and a cost of 1, the click buys the skill and leaves 4
        // points.
        click(screen, first);
        host.tick(1);
        assertTrue(purchased(host.player, "m_skill_1"));
        assertEquals(4, PlayerSkillsUtils.getSkillPoints(host.player));

        // m_skill_2 is refused even with 4 points left: the screen still handles the click, but
        // only starts the shake.
        SkillWidget locked = skill(screen, "m_skill_2");
        int ticks = screen.ticksExisted;
        click(screen, locked);
        // The refusal sets the shake counter to 10 at once, before any tick.
        assertEquals(10, shake(locked));
        host.tick(1);
        assertFalse(purchased(host.player, "m_skill_2"));
        assertEquals(4, PlayerSkillsUtils.getSkillPoints(host.player));
        // One host tick also ticks the open screen once.
        assertEquals(ticks + 1, screen.ticksExisted);
        // The shake counts down by one per screen tick, from 10 to 9.
        assertEquals(9, shake(locked));
    }

    @Test
    void swipeWidgetCyclesModesThatSwitchAndUpgradeABoughtSkill() {
        TestHost host = new TestHost();
        // These server-side settings reach the screen through the tick below, so it opens on the
        // fight skills with f_skill_1 and f_skill_3 already bought.
        PlayerSkillsUtils.setCategory(host.player, "fight");
        PlayerSkillsUtils.setSkillPurchasedById(host.player, "f_skill_1", true);
        PlayerSkillsUtils.setSkillPurchasedById(host.player, "f_skill_3", true);
        // the upgrade costs 3, below the buy cost of 5
        PlayerSkillsUtils.setSkillPoints(host.player, 3);
        host.tick(1);
        // The attribute value before the skill is switched on is the reference for the 1.5 factor
        // below.
        double damage = host.player.m_21051_(Attributes.f_22281_).m_22115_();
        SkillsScreen screen = open(host);
        SwipeWidget swipe = widget(screen, SwipeWidget.class, 0);
        SkillWidget heavyHand = skill(screen, "f_skill_3");

        // Each click on this widget moves the server player's mode along the cycle buy, swipe,
        // upgrade and back to buy.
        click(screen, swipe);
        host.tick(1);
        assertEquals("swipe", PlayerSkillsUtils.getSwipe(host.player));
        click(screen, heavyHand);
        host.tick(1);
        assertTrue(PlayerSkillsUtils.isSkillActiveById(host.player, "f_skill_3"));
        // Switching f_skill_3 on multiplies the value by 1.5, and switching it off restores it
        // exactly.
        assertEquals(damage * 1.5, host.player.m_21051_(Attributes.f_22281_).m_22115_(), 1e-9);
        click(screen, heavyHand);
        host.tick(1);
        assertFalse(PlayerSkillsUtils.isSkillActiveById(host.player, "f_skill_3"));
        assertEquals(damage, host.player.m_21051_(Attributes.f_22281_).m_22115_(), 1e-9);

        // Two clicks with no tick between them: the server applies them in order, so the skill
        // click already sees upgrade mode.
        click(screen, swipe);
        click(screen, heavyHand);
        host.tick(1);
        assertEquals("upgrade", PlayerSkillsUtils.getSwipe(host.player));
        assertEquals(1, PlayerSkillsUtils.getSkillLevelById(host.player, "f_skill_3"));
        // Points land exactly on 0, so the upgrade was paid once.
        assertEquals(0, PlayerSkillsUtils.getSkillPoints(host.player));
        click(screen, swipe);
        host.tick(1);
        assertEquals("buy", PlayerSkillsUtils.getSwipe(host.player));
    }

    @Test
    void levelUpCategoryAndExitWidgets() throws ReflectiveOperationException {
        TestHost host = new TestHost();
        PlayerSkillsUtils.setSkillPoints(host.player, 2);
        // The tick below lets the client screen see mining level 5 and the 2 points before it
        // opens.
        PlayerUtils.setSkillValue(host.player, "miningLvl", 5);
        host.tick(1);
        SkillsScreen screen = open(host);
        LevelUpWidget levelUp = widget(screen, LevelUpWidget.class, 0);

        // level 5 costs 5 / 5 + 1 = 2 points; the next one finds none left
        click(screen, levelUp);
        host.tick(1);
        click(screen, levelUp);
        host.tick(1);
        assertEquals(6, PlayerUtils.getSkillValue(host.player, "miningLvl"));
        assertEquals(0, PlayerSkillsUtils.getSkillPoints(host.player));

        // Index 2 is magic and index 3 follows it; both clicks below are refused, while index 1
        // (fight) is accepted later.
        CategoryWidget magic = widget(screen, CategoryWidget.class, 2);
        click(screen, magic);
        click(screen, widget(screen, CategoryWidget.class, 3));
        // Both refused clicks leave the category at mining and the m skills on screen.
        host.tick(1);
        assertEquals("mining", PlayerSkillsUtils.getCategory(host.player));
        assertEquals(ids("m"), skillIds(screen));
        // 9 rather than 10: the magic widget started shaking on its click, and one tick has passed
        // since.
        assertEquals(9, shake(magic));

        // An accepted category changes both the server's category and the skills the screen shows.
        click(screen, widget(screen, CategoryWidget.class, 1));
        host.tick(1);
        assertEquals("fight", PlayerSkillsUtils.getCategory(host.player));
        assertEquals(ids("f"), skillIds(screen));

        click(screen, widget(screen, ExitWidget.class, 0));
        // The exit widget closes the screen, leaving no current screen.
        assertNull(Minecraft.m_91087_().f_91080_);
    }
}
