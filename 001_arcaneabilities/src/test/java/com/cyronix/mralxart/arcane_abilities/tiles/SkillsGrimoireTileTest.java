/*
 * Places the grimoire block and gives its tile a stack of three runes carrying a "type" entry. It
 * then checks that a second tile fed the first one's tag, and a client tile fed its update packet,
 * each end up with an equal stack. Emptying the original and resending must empty the client copy
 * as well.
 */
package com.cyronix.mralxart.arcane_abilities.tiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.cyronix.mralxart.arcane_abilities.TestHost;
import com.cyronix.mralxart.arcane_abilities.init.BlockRegistry;
import com.cyronix.mralxart.arcane_abilities.init.ItemRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** The Skills Grimoire's block entity carries its stack through save and load, the update tag and the update packet. */
class SkillsGrimoireTileTest {
    /**
     * The first accessor must return the very same instance, while the other two need only equal
     * values, because the compared stacks are rebuilt from data.
     */
    static void assertStack(ItemStack expected, ItemStack actual) {
        assertSame(expected.m_41720_(), actual.m_41720_());
        assertEquals(expected.m_41613_(), actual.m_41613_());
        assertEquals(expected.m_41783_(), actual.m_41783_());
    }

    @Test
    void grimoireTileCarriesItsStack() {
        TestHost host = new TestHost();
        BlockPos pos = new BlockPos(3, 64, 3);
        BlockState state = BlockRegistry.SKILLS_GRIMOIRE.get().m_49966_();
        host.level.m_46597_(pos, state);
        SkillsGrimoireTile tile = (SkillsGrimoireTile) host.level.m_7702_(pos);
        ItemStack rune = new ItemStack(ItemRegistry.XP_RUNE.get(), 3);
        // The "type" entry of 2 gives the round trip data beyond the item itself to carry.
        rune.m_41784_().m_128405_("type", 2);
        tile.setStack(rune);

        SkillsGrimoireTile loaded = new SkillsGrimoireTile(pos, state);
        loaded.m_142466_(tile.m_5995_());
        assertStack(rune, loaded.getStack());

        SkillsGrimoireTile client = new SkillsGrimoireTile(pos, state);
        client.onDataPacket(null, (ClientboundBlockEntityDataPacket) tile.m_58483_());
        assertStack(rune, client.getStack());

        // Sending the empty stack checks that an update clears the old rune instead of leaving it
        // in place.
        tile.setStack(ItemStack.f_41583_);
        client.onDataPacket(null, tile.getUpdatePacket());
        assertEquals(0, client.getStack().m_41613_());
    }
}
