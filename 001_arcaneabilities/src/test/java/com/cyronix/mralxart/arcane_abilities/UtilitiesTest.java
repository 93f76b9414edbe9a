/*
 * Tests two utility helpers, each against a TestHost built for that test: the gem-drop helper,
 * which spawns item entities into the server level, and the particle spawner, called on both the
 * server level and the client level. Server-side spawns are expected to reach the client level
 * only after a server tick and to leave the server's own particle list empty. Client-side spawns
 * go into the client list at once and are not copied back to the server.
 */
package com.cyronix.mralxart.arcane_abilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyronix.mralxart.arcane_abilities.events.utils.EventUtils;
import com.cyronix.mralxart.arcane_abilities.utils.ParticleUtils;
import java.awt.Color;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** EventUtils' gem drop and ParticleUtils on the server (one packet per particle) and on the client. */
class UtilitiesTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own host and level
     * instead of sharing entities or particles with another test.
     */
    private final TestHost host = new TestHost();

    /**
     * Maps each item entity in the server level to its item, in the level's entity order, so
     * assertions check both which items dropped and in what sequence.
     */
    private List<Item> drops() {
        return host.level.entities.stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_().m_41720_()).toList();
    }

    @Test
    void gemOresDropTheirGemAndOtherBlocksNothing() {
        // The first block state is expected to spawn nothing at all, so the list must still be
        // empty before the ores are tried.
        EventUtils.increaseGemDrop(host.level, Blocks.f_50016_.m_49966_(), 0, 64, 0);
        assertEquals(List.of(), drops());
        for (Block ore : List.of(Blocks.f_50264_, Blocks.f_50089_))
            EventUtils.increaseGemDrop(host.level, ore.m_49966_(), 0, 64, 0);
        // Each of the two ores drops one item, and the expected list follows the loop order.
        assertEquals(List.of(Items.f_42616_, Items.f_42415_), drops());
    }

    @Test
    void serverSendsOnePacketPerParticleToTheClientLevel() {
        Level client = host.client.m_9236_();
        ParticleOptions spark = it.hurts.sskirillss.relics.utils.ParticleUtils.constructSimpleSpark(new Color(65, 10, 77), 0.2f, 15, 0.83f);
        ParticleUtils.spawnParticles(host.level, spark, 1, 2, 3, 3, 0, 0, 0, 0);
        // The tick delivers the server's packets; asserting before it would find the client list
        // still empty.
        host.tick(1);
        assertEquals(List.of(), host.level.particles);
        // Count 3 with zero spread and zero speed gives three separate particles, all at (1, 2, 3)
        // with the same options, which the loop below checks one by one.
        assertEquals(3, client.particles.size());
        for (Level.Particle p : client.particles)
            assertEquals(List.of(spark, 1.0, 2.0, 3.0), List.of(p.options(), p.x(), p.y(), p.z()));
    }

    @Test
    void ringRestsOnTheBlockUnderItAtNegativeCoordinates() {
        host.level.m_46597_(new BlockPos(-1, -1, -1), Blocks.f_50089_.m_49966_());
        // The centre (-0.5, 0, -0.5) floors to block column -1, where a block was placed at y -1;
        // truncation would give 0 and find no block there. Radius 0.3 is expected to give six
        // particles.
        ParticleUtils.createCyl(ParticleTypes.f_123796_, new Vec3(-0.5, 0, -0.5), host.level, 0.3, 0.3f);
        assertEquals(6, host.level.particles.size());
    }

    @Test
    void clientAddsParticlesDirectlyAndCountZeroAimsOneByTheDelta() {
        Level client = host.client.m_9236_();
        // On the client, two particles land in the client list straight away, with no tick needed.
        ParticleUtils.spawnParticles(client, ParticleTypes.f_123796_, 1, 2, 3, 2, 0.5, 0.5, 0.5, 0.1);
        assertEquals(2, client.particles.size());
        // Count 0 adds a single particle whose motion comes from the delta (0, 1, 0) and the speed
        // 0.5, so the expected record holds 0.5 where the delta held 1.
        ParticleUtils.spawnParticles(client, ParticleTypes.f_123796_, 1, 2, 3, 0, 0, 1, 0, 0.5);
        assertEquals(new Level.Particle(ParticleTypes.f_123796_, 1, 2, 3, 0, 0.5, 0, 0, 0), client.particles.get(2));
        // A tick must neither duplicate the three client particles nor echo them into the server
        // level.
        host.tick(1);
        assertEquals(3, client.particles.size());
        assertTrue(host.level.particles.isEmpty());
    }
}
