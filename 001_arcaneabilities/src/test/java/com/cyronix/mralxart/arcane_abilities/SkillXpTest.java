/*
 * Checks how the player's skillXp grows. Breaking blocks gives xp, and more with an XP boost
 * effect on a block that drops experience. Relic experience adds to it, and an unbroken 300-tick
 * sprint gives one. Reaching 250 turns the xp into one skill point and sends a chat message.
 * Blocks are placed at a fixed spot and then broken through the player's game-mode handler.
 */
package com.cyronix.mralxart.arcane_abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyronix.mralxart.arcane_abilities.capability.PlayerUtils;
import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkillsUtils;
import com.cyronix.mralxart.arcane_abilities.init.BlockRegistry;
import com.cyronix.mralxart.arcane_abilities.init.EffectRegistry;
import com.cyronix.mralxart.arcane_abilities.init.ItemRegistry;
import it.hurts.sskirillss.relics.items.relics.base.IRelicItem;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Skill XP from block breaks, relic experience and sprinting, and its turn into skill points. */
class SkillXpTest {
    /**
     * Overriding the bounded int roll to return 0 gives every such roll its lowest value, so the
     * xp amounts are exact.
     */
    private static final RandomSource LOWEST = new RandomSource.Seeded(0) {
        @Override
        public int m_188503_(int bound) {
            return 0;
        }
    };

    private static int xp(ServerPlayer player) {
        return PlayerUtils.getSkillValue(player, "skillXp");
    }

    /**
     * The block is set first, overwriting anything left from an earlier break, so the break always
     * has this block to remove.
     */
    private static void breakBlock(TestHost host, Block block) {
        BlockPos pos = new BlockPos(3, 64, 3);
        host.level.m_46597_(pos, block.m_49966_());
        host.player.f_8941_.m_9280_(pos);
    }

    @Test
    void blockBreaksAndRelicExperienceAddSkillXp() {
        TestHost host = new TestHost();
        host.level.f_46441_ = LOWEST;
        breakBlock(host, Blocks.f_50089_);
        assertEquals(1, xp(host.player));
        breakBlock(host, BlockRegistry.SKILLS_GRIMOIRE.get());
        // Still 1 after breaking the grimoire, so not every block gives xp.
        assertEquals(1, xp(host.player));

        // the ore drops 3 exp with the lowest roll: 1 + 2 * 3 * (1 + 1)
        host.player.m_7292_(new MobEffectInstance(EffectRegistry.XP_BOOST.get(), 200, 1));
        breakBlock(host, Blocks.f_50264_);
        assertEquals(14, xp(host.player));

        IRelicItem relic = (IRelicItem) ItemRegistry.FATE_BEACON.get();
        relic.spreadExperience(host.player, new ItemStack(ItemRegistry.FATE_BEACON.get()), 5);
        // Relic experience of 5 adds 2, taking xp from 14 to 16.
        assertEquals(16, xp(host.player));
    }

    @Test
    void sprintingEarnsOneXpPerUnbrokenRunOf300Ticks() {
        TestHost host = new TestHost();
        // another player standing still does not break this player's run
        host.server.login("Other");
        host.player.m_6858_(true);
        host.client.m_6858_(true);
        host.tick(299);
        assertEquals(0, xp(host.player));
        host.tick(1);
        // The 300th tick completes the run and gives exactly 1.
        assertEquals(1, xp(host.player));

        host.tick(200);
        host.player.m_6858_(false);
        host.client.m_6858_(false);
        // One tick without sprinting ends the run. The 200 ticks sprinted after the reward count
        // for nothing, and the next run starts from zero.
        host.tick(1);
        host.player.m_6858_(true);
        host.client.m_6858_(true);
        host.tick(299);
        // 299 ticks of the new run fall one short, so xp stays at 1.
        assertEquals(1, xp(host.player));
    }

    @Test
    void at250XpTheXpTurnsIntoASkillPoint() {
        TestHost host = new TestHost();
        PlayerUtils.setSkillValue(host.player, "skillXp", 249);
        int points = PlayerSkillsUtils.getSkillPoints(host.player);
        breakBlock(host, Blocks.f_50089_);
        // The test ticks once after the break, so the conversion may happen on that tick rather
        // than inside the break itself.
        host.tick(1);
        // 249 plus 1 from the break reaches 250, which is spent whole: xp returns to 0 and points
        // rise by 1.
        assertEquals(0, xp(host.player));
        assertEquals(points + 1, PlayerSkillsUtils.getSkillPoints(host.player));
        assertTrue(host.player.messages.stream().anyMatch(m -> m.getString().contains("+1 SkillPoint")));
    }
}
