/*
 * Turns fight skills on by id for the server player and swaps the level's random for
 * MiningSkillsTest's Dice, so each chance roll draws a chosen value. The player then attacks,
 * takes damage or right-clicks on air. Attack tests check fire, effects, explosions, summoned
 * magic stones and the health of target, bystanders and player. Right-click tests put a block and
 * foes in the client's level, post the forge event, and follow the server player's position
 * through the cooldown.
 */
package com.cyronix.mralxart.arcane_abilities.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyronix.mralxart.arcane_abilities.TestHost;
import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkillsUtils;
import com.cyronix.mralxart.arcane_abilities.entities.MagicStoneEntity;
import com.cyronix.mralxart.arcane_abilities.events.MiningSkillsTest.Dice;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

/** Fight skills acting when the player attacks, is hurt or right-clicks on air. */
class FightSkillsTest {
    private final TestHost host = new TestHost();

    /**
     * The constructor positions the mob and adds it to the level. The type's two sizes, 0.6 and
     * 1.95, come back in the explosion height check below.
     */
    static final class Foe extends PathfinderMob {
        static final EntityType<Foe> TYPE = new EntityType<>(null, 0.6F, 1.95F);

        Foe(Level level, double x, double y, double z) {
            super(TYPE, level);
            m_6034_(x, y, z);
            level.m_7967_(this);
        }
    }

    private void active(boolean on, String... ids) {
        for (String id : ids)
            PlayerSkillsUtils.setSkillActiveById(host.player, id, on);
    }

    private List<MagicStoneEntity> stones() {
        // Magic stones inside the player's bounding box grown by 3 on both horizontal axes and by
        // 1 vertically.
        return host.level.m_45976_(MagicStoneEntity.class, host.player.m_20191_().m_82377_(3, 1, 3));
    }

    @Test
    void attackSetsFireSlowsExplodesSummonsStonesHurtsThoseNearAndHeals() {
        // A 7 by 7 floor at y -1 around the origin, so stones summoned around the player stand at
        // y 0, as the check below expects.
        for (int x = -3; x <= 3; x++)
            for (int z = -3; z <= 3; z++)
                host.level.m_46597_(new BlockPos(x, -1, z), Blocks.f_50089_.m_49966_());
        Foe target = new Foe(host.level, 1, 0, 0), near = new Foe(host.level, 4, 0, 0), far = new Foe(host.level, 10, 0, 0);
        host.player.m_21153_(10);
        active(true, "f_skill_1", "f_skill_3", "f_skill_4", "f_skill_5", "f_skill_7", "f_skill_8");
        // Each value sits just under the chance of a roll, in draw order; the inactive test uses
        // 0.05, 0.0101, 0.0051, 0.0201 and 0.1 and expects nothing, so those values are at or over
        // the chances.
        host.level.f_46441_ = new Dice(0.049F, 0.0099F, 0.0049F, 0.0199F, 0.099F);
        host.player.m_5706_(target);
        // Fire set to 100 ticks, and the effect applied at amplifier 255.
        assertEquals(100, target.m_20094_());
        assertEquals(255, target.m_21124_(MobEffects.f_19597_).m_19564_());
        Explosion explosion = host.level.explosions.get(0);
        // The explosion is centred on the target's x and z with radius 1, at the height 1.95 ×
        // 0.6, which is the product of the Foe type's two sizes.
        assertEquals(List.of(1.0, 0.0, 1.0F), List.of(explosion.x(), explosion.z(), explosion.radius()));
        assertEquals(1.95 * 0.6, explosion.y(), 1e-6);
        assertEquals(13, stones().size());
        assertTrue(stones().stream().allMatch(stone -> stone.m_20186_() == 0 && stone.getCaster() == host.player));
        // The target goes from 20 to 17, the foe 4 blocks away to 18, the foe 10 blocks away stays
        // at 20, and the player is healed from 10 to 10.5.
        assertEquals(List.of(17F, 18F, 20F, 10.5F),
                List.of(target.m_21223_(), near.m_21223_(), far.m_21223_(), host.player.m_21223_()));
    }

    @Test
    void inactiveOrUnluckyAttackSkillsDoNothing() {
        host.level.m_46597_(new BlockPos(0, -1, 0), Blocks.f_50089_.m_49966_());
        Foe target = new Foe(host.level, 1, 0, 0), near = new Foe(host.level, 4, 0, 0);
        host.player.m_21153_(10);
        // Dice(0) while no skill is active gives a plain hit; the skills are turned on after it,
        // and every roll then comes in at or over its chance.
        host.level.f_46441_ = new Dice(0);
        host.player.m_5706_(target);
        active(true, "f_skill_1", "f_skill_4", "f_skill_5", "f_skill_7", "f_skill_8");
        host.level.f_46441_ = new Dice(0.05F, 0.0101F, 0.0051F, 0.0201F, 0.1F);
        host.player.m_5706_(target);
        assertEquals(0, target.m_20094_());
        assertTrue(target.m_21220_().isEmpty());
        assertTrue(host.level.explosions.isEmpty());
        assertTrue(stones().isEmpty());
        // Two plain hits leave the target at 18, and the bystander and the player are untouched.
        assertEquals(List.of(18F, 20F, 10F), List.of(target.m_21223_(), near.m_21223_(), host.player.m_21223_()));
    }

    @Test
    void criticalHitIsDoubledUnderItsChance() {
        Foe target = new Foe(host.level, 1, 0, 0);
        active(true, "f_skill_9");
        // These two player fields are set to 2 and false for the first two hits, and back to 0 and
        // true for the third.
        host.player.f_19789_ = 2;
        host.player.f_19861_ = false;
        host.level.f_46441_ = new Dice(0.19F);
        host.player.m_5706_(target);
        // A roll of 0.19 is under the chance, so the hit deals 2 (20 to 18).
        assertEquals(18, target.m_21223_());
        host.level.f_46441_ = new Dice(0.2F);
        host.player.m_5706_(target);
        // A roll of 0.2 misses the chance: the hit deals 1.5 (18 to 16.5), and the third hit with
        // the fields reset deals 1.
        assertEquals(16.5F, target.m_21223_());
        host.player.f_19789_ = 0;
        host.player.f_19861_ = true;
        host.level.f_46441_ = new Dice(0);
        host.player.m_5706_(target);
        assertEquals(15.5F, target.m_21223_());
    }

    @Test
    void resistanceHalvesDamageTaken() {
        // The first 4 damage lands in full (20 to 16); once the skill is on and a tick has run,
        // the effect at amplifier 1 halves the next 4 (16 to 14).
        host.player.m_6469_(host.level.m_269111_().m_269425_(), 4);
        assertEquals(16, host.player.m_21223_());
        active(true, "f_skill_11");
        host.tick(1);
        assertEquals(1, host.player.m_21124_(MobEffects.f_19606_).m_19564_());
        host.player.m_6469_(host.level.m_269111_().m_269425_(), 4);
        assertEquals(14, host.player.m_21223_());
    }

    private void rightClick() {
        MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickEmpty(host.client, InteractionHand.MAIN_HAND));
    }

    /**
     * Puts a block at (0, 1, distance) and a foe at (2, 0, distance + 1) in the client's level,
     * and returns the foe's block position, where the player should arrive.
     */
    private BlockPos lookAtBlockWithFoe(int distance) {
        Level view = host.client.m_9236_();
        view.m_46597_(new BlockPos(0, 1, distance), Blocks.f_50089_.m_49966_());
        new Foe(view, 2, 0, distance + 1);
        return new BlockPos(2, 0, distance + 1);
    }

    @Test
    void rightClickOnAirMovesToTheEnemyNearTheBlockLookedAtThenWaitsOutTheCooldown() {
        BlockPos foe = lookAtBlockWithFoe(7);
        // With the skill off, the click leaves the player at the origin.
        rightClick();
        host.tick(1);
        assertEquals(BlockPos.f_121853_, host.player.m_20183_());
        active(true, "f_skill_10");
        // The click is handled on the next server tick, so the position changes only after the
        // tick that follows.
        host.tick(120);
        rightClick();
        assertEquals(BlockPos.f_121853_, host.player.m_20183_());
        host.tick(1);
        assertEquals(foe, host.player.m_20183_());

        host.player.m_6021_(0, 0, 0);
        // Back at the origin, a click 118 ticks after the move is refused; the next click, one
        // tick later, moves the player again.
        host.tick(118);
        rightClick();
        host.tick(1);
        assertEquals(BlockPos.f_121853_, host.player.m_20183_());
        rightClick();
        host.tick(1);
        assertEquals(foe, host.player.m_20183_());
    }

    @Test
    void rightClickOnABlockNearThePlayerMovesToTheNearestEnemyNotToThePlayer() {
        // A second foe at (-4, 0, 7), farther from the block looked at; the player must reach the
        // foe next to the block instead.
        new Foe(host.client.m_9236_(), -4, 0, 7);
        BlockPos foe = lookAtBlockWithFoe(3);
        active(true, "f_skill_10");
        host.tick(120);
        rightClick();
        host.tick(1);
        assertEquals(foe, host.player.m_20183_());
    }
}
