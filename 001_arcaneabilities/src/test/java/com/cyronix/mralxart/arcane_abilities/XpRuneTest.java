/*
 * Drives the XP rune's use on a server player with the level's random replaced, so that the
 * granted skill XP can be pinned to the low and the high end of its range. A creative player and a
 * client player are then checked as well. Use is started once, and the effect is expected on the
 * 40th server tick and not on the 39th.
 */
package com.cyronix.mralxart.arcane_abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyronix.mralxart.arcane_abilities.capability.PlayerUtils;
import com.cyronix.mralxart.arcane_abilities.init.ItemRegistry;
import it.hurts.sskirillss.relics.entities.RelicExperienceOrbEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** The XP rune: 40 ticks of use grant 15 to 80 skill XP, take a rune and drop a relic experience orb. */
class XpRuneTest {
    /**
     * The bounded-int draw returns 0 or bound - 1 and the float draw returns 0.5, so a roll
     * between two bounds lands on one end. The test expects 15 for the low end and 80 for the high
     * end.
     */
    private static RandomSource fixed(boolean highest) {
        return new RandomSource.Seeded(0) {
            @Override
            public int m_188503_(int bound) {
                return highest ? bound - 1 : 0;
            }

            @Override
            public float m_188501_() {
                return 0.5F;
            }
        };
    }

    /**
     * Puts a new stack in the main hand and returns that same object, so count checks made later
     * see the changes made through the hand.
     */
    private static ItemStack hold(Player player, int count) {
        ItemStack stack = new ItemStack(ItemRegistry.XP_RUNE.get(), count);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    private static void use(Level level, Player player) {
        // Only starts the use; it completes during the server ticks that follow.
        ItemRegistry.XP_RUNE.get().m_7203_(level, player, InteractionHand.MAIN_HAND);
    }

    /**
     * Orbs from earlier uses stay in the level, so this count grows across uses.
     */
    private static long orbs(TestHost host) {
        return host.level.entities.stream().filter(RelicExperienceOrbEntity.class::isInstance).count();
    }

    @Test
    void survivalUseGrantsXpWithinBoundsTakesARuneAndDropsAnOrb() {
        TestHost host = new TestHost();
        ItemStack stack = hold(host.player, 2);
        // Must be set before use so that the roll at completion draws from the fixed low-end
        // random.
        host.level.f_46441_ = fixed(false);
        use(host.level, host.player);
        // 39 ticks is one short of the use time, so no XP is granted and no rune is taken yet.
        host.tick(39);
        assertEquals(0, PlayerUtils.getSkillValue(host.player, "skillXp"));
        assertEquals(2, stack.m_41613_());
        // The 40th tick completes the use: 15 XP, one rune fewer and one orb.
        host.tick(1);
        assertEquals(15, PlayerUtils.getSkillValue(host.player, "skillXp"));
        assertEquals(1, stack.m_41613_());
        assertEquals(1, orbs(host));

        host.level.f_46441_ = fixed(true);
        use(host.level, host.player);
        host.tick(40);
        // The high-end roll adds 80 to the earlier 15. The second rune is taken, leaving an empty
        // stack, and a second orb joins the first.
        assertEquals(15 + 80, PlayerUtils.getSkillValue(host.player, "skillXp"));
        assertTrue(stack.m_41619_());
        assertEquals(2, orbs(host));
    }

    @Test
    void creativeKeepsTheRuneAndTheClientDoesNotStartUse() {
        TestHost host = new TestHost();
        // Creative mode with the level's own random, so only the 15 to 80 range can be checked.
        // The count must stay at 1.
        host.player.creative = true;
        ItemStack stack = hold(host.player, 1);
        use(host.level, host.player);
        host.tick(40);
        int xp = PlayerUtils.getSkillValue(host.player, "skillXp");
        assertTrue(xp >= 15 && xp <= 80, "xp " + xp);
        assertEquals(1, stack.m_41613_());

        ItemStack clientStack = hold(host.client, 1);
        // Use on the client level must leave the client's in-use item empty. After 40 ticks the
        // client stack keeps its rune and the server XP is unchanged.
        use(Minecraft.m_91087_().f_91073_, host.client);
        assertTrue(host.client.useItem.m_41619_());
        host.tick(40);
        assertEquals(1, clientStack.m_41613_());
        assertEquals(xp, PlayerUtils.getSkillValue(host.player, "skillXp"));
    }
}
