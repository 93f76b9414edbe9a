/*
 * Breaks blocks through the server player's game mode with chosen tools in hand, skills toggled by
 * id and the level random replaced by Dice, then checks broken blocks, drops, tool damage, health
 * and effects. Walls of 3 by 3 blocks show which neighbours an area skill breaks, the Dice values
 * sit just on either side of each chance, and the last test checks that inactive skills and a
 * sneaking miner leave a plain break.
 */
package com.cyronix.mralxart.arcane_abilities.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyronix.mralxart.arcane_abilities.TestHost;
import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkillsUtils;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Mining skills acting when the server's game mode breaks a block with a pickaxe or a shovel. */
class MiningSkillsTest {
    private final TestHost host = new TestHost();
    /**
     * Durability 250; the worn-out check sets the damage to 248, leaving 2 uses.
     */
    private final Item pickaxe = new PickaxeItem(new Item.Properties().m_41503_(250));
    /**
     * The item form of the wall block, which is what each broken wall block drops.
     */
    private final Item ore = Blocks.f_50089_.m_5456_();

    /** The level's random for chance rolls: the given floats in turn, then the last one again. */
    static final class Dice extends RandomSource.Seeded {
        /**
         * A float array with no entries would throw on the first draw.
         */
        private final float[] floats;
        /**
         * Advanced on each float draw and clamped in the draw, so once past the end the last float
         * repeats: Dice(0.02F, 0.1F, 0.15F) gives 0.02, 0.1, 0.15, 0.15 and so on.
         */
        private int next;
        /**
         * The answer for every boolean draw; true unless a test changes it.
         */
        boolean coin = true;

        Dice(float... floats) {
            super(0);
            this.floats = floats;
        }

        @Override
        public float m_188501_() {
            return floats[Math.min(next++, floats.length - 1)];
        }

        @Override
        public boolean m_188499_() {
            return coin;
        }
    }

    private void active(boolean on, String... ids) {
        for (String id : ids)
            PlayerSkillsUtils.setSkillActiveById(host.player, id, on);
    }

    private void hold(Item main, Item off) {
        // A null item leaves that hand empty.
        host.player.m_21008_(InteractionHand.MAIN_HAND, main == null ? ItemStack.f_41583_ : new ItemStack(main));
        host.player.m_21008_(InteractionHand.OFF_HAND, off == null ? ItemStack.f_41583_ : new ItemStack(off));
    }

    private void place(Block block, int x, int y, int z) {
        host.level.m_46597_(new BlockPos(x, y, z), block.m_49966_());
    }

    private void mine(int x, int y, int z) {
        // Breaks the block through the game mode, as a real break would, so the mining skills act
        // on it.
        host.player.f_8941_.m_9280_(new BlockPos(x, y, z));
    }

    private boolean solid(int x, int y, int z) {
        // True unless the level reports the position as empty.
        return !host.level.m_46859_(new BlockPos(x, y, z));
    }

    private List<Item> drops() {
        // Items already removed from the level, such as ones pulled to the player, are left out.
        return host.level.entities.stream().filter(e -> e instanceof ItemEntity && !e.m_213877_())
                .map(e -> ((ItemEntity) e).m_32055_().m_41720_()).toList();
    }

    private int amplifier(MobEffect effect) {
        MobEffectInstance instance = host.player.m_21124_(effect);
        // -1 for an absent effect keeps it apart from amplifier 0.
        return instance == null ? -1 : instance.m_19564_();
    }

    /**
     * Nine blocks, y 0 to 2, centred on (x0, z0) and running along (dx, dz): (1, 0) runs along x
     * and (0, 1) along z.
     */
    private void wall(int x0, int z0, int dx, int dz) {
        for (int i = -1; i <= 1; i++)
            for (int y = 0; y <= 2; y++)
                place(Blocks.f_50089_, x0 + i * dx, y, z0 + i * dz);
    }

    @Test
    void pickaxeBreaksTheColumnOrTheWallFacedAroundTheBlock() {
        hold(pickaxe, null);
        wall(0, 3, 1, 0);
        active(true, "m_skill_2");
        // Only the column x 0 is broken, giving three drops and no tool damage.
        mine(0, 1, 3);
        for (int x = -1; x <= 1; x++)
            for (int y = 0; y <= 2; y++)
                assertEquals(x != 0, solid(x, y, 3));
        assertEquals(List.of(ore, ore, ore), drops());
        assertEquals(0, host.player.m_21205_().m_41773_());

        active(false, "m_skill_2");
        // The whole wall breaks and the tool takes 8 damage, one for each block beyond the one
        // mined.
        active(true, "m_skill_11");
        wall(0, 3, 1, 0);
        mine(0, 1, 3);
        for (int x = -1; x <= 1; x++)
            for (int y = 0; y <= 2; y++)
                assertFalse(solid(x, y, 3));
        assertEquals(8, host.player.m_21205_().m_41773_());

        // Turned to yaw -90 to face the wall built along z at x 3; the block placed at (3, 2, 1)
        // is not broken, so only 7 blocks beyond the mined one break and the damage goes from 8 to
        // 15.
        host.player.m_146922_(-90);
        wall(3, 0, 0, 1);
        place(Blocks.f_50752_, 3, 2, 1);
        mine(3, 1, 0);
        for (int z = -1; z <= 1; z++)
            for (int y = 0; y <= 2; y++)
                assertEquals(z == 1 && y == 2, solid(3, y, z));
        assertEquals(15, host.player.m_21205_().m_41773_());

        // a worn-out pickaxe breaks instead of going past its durability
        host.player.m_21205_().m_41721_(248);
        wall(0, 3, 1, 0);
        host.player.m_146922_(0);
        mine(0, 1, 3);
        assertTrue(host.player.m_21205_().m_41619_());
    }

    @Test
    void pickaxeDropsTwiceGivesRawMaterialsAndPullsNearDrops() {
        // A new item bound as the only member of the forge:raw_materials tag, so any raw material
        // dropped must be this one.
        Item raw = new Item(new Item.Properties());
        ForgeRegistries.ITEMS.tags().bind(ItemTags.create(new ResourceLocation("forge:raw_materials")), List.of(raw));
        hold(pickaxe, null);
        // One item is placed next to the mined block at (0, 0, 2) and one is 2.5 blocks past it;
        // only the near one should be pulled.
        ItemEntity near = new ItemEntity(host.level, 0.5, 0, 1.5, new ItemStack(Items.f_42415_));
        ItemEntity far = new ItemEntity(host.level, 0.5, 0, 4.5, new ItemStack(Items.f_42616_));
        host.level.m_7967_(near);
        host.level.m_7967_(far);
        active(true, "m_skill_1", "m_skill_4", "m_skill_5");
        // A roll of 0.029 passes where 0.03 fails: the far item, the raw material and two of the
        // ore are left on the ground.
        host.level.f_46441_ = new Dice(0.029F);
        place(Blocks.f_50089_, 0, 0, 2);
        mine(0, 0, 2);
        assertTrue(near.m_213877_());
        // The pulled item ends up in the player's inventory at index 1, with the pickaxe at index
        // 0.
        assertEquals(Items.f_42415_, host.player.m_150109_().f_35974_.get(1).m_41720_());
        assertEquals(List.of(Items.f_42616_, raw, ore, ore), drops());

        host.level.f_46441_ = new Dice(0.03F);
        place(Blocks.f_50089_, 0, 0, 2);
        mine(0, 0, 2);
        // A roll of 0.03 adds no second raw material.
        assertEquals(1, drops().stream().filter(raw::equals).count());
    }

    @Test
    void pickaxeEffectsComeUnderTheirChances() {
        active(true, "m_skill_3", "m_skill_9", "m_skill_10");
        host.player.m_21153_(10);
        hold(pickaxe, null);
        // Rolls of 0.019 and 0.099: health goes from 10 to 12, and one effect is given at
        // amplifier 1 for 40 ticks while the other is absent.
        host.level.f_46441_ = new Dice(0.019F, 0.099F);
        place(Blocks.f_50089_, 0, 0, 2);
        mine(0, 0, 2);
        assertEquals(12, host.player.m_21223_());
        assertEquals(1, amplifier(MobEffects.f_19609_));
        assertEquals(40, host.player.m_21124_(MobEffects.f_19609_).m_19557_());
        assertNull(host.player.m_21124_(MobEffects.f_19598_));

        host.player.m_21195_(MobEffects.f_19609_);
        hold(null, pickaxe);
        // Pickaxe in the off hand with a roll of 0.149: the other effect comes at amplifier 1 for
        // 40 ticks, and health stays at 12.
        host.level.f_46441_ = new Dice(0.149F);
        place(Blocks.f_50089_, 0, 0, 2);
        mine(0, 0, 2);
        assertEquals(1, amplifier(MobEffects.f_19598_));
        assertEquals(40, host.player.m_21124_(MobEffects.f_19598_).m_19557_());
        assertEquals(12, host.player.m_21223_());
        assertNull(host.player.m_21124_(MobEffects.f_19609_));

        host.player.m_21195_(MobEffects.f_19598_);
        hold(pickaxe, pickaxe);
        // Each roll sits at its chance (0.02, 0.1, 0.15), so nothing happens even with a pickaxe
        // in each hand.
        host.level.f_46441_ = new Dice(0.02F, 0.1F, 0.15F);
        place(Blocks.f_50089_, 0, 0, 2);
        mine(0, 0, 2);
        assertEquals(12, host.player.m_21223_());
        assertTrue(host.player.m_21220_().isEmpty());

        active(true, "m_skill_8");
        // With the skill at level 2, a tick gives its effect at amplifier 2.
        PlayerSkillsUtils.setSkillLevelById(host.player, "m_skill_8", 2);
        host.tick(1);
        assertEquals(2, amplifier(MobEffects.f_19611_));
    }

    @Test
    void shovelGivesHasteAndTreasureButNoPickaxeSkills() {
        // With a shovel, m_skill_2 does nothing: the block above the mined one stays.
        hold(new ShovelItem(new Item.Properties()), null);
        active(true, "m_skill_2", "m_skill_5", "m_skill_6", "m_skill_7");
        PlayerSkillsUtils.setSkillLevelById(host.player, "m_skill_6", 1);
        // A roll of 0.029 gives the effect at amplifier 1 for 60 ticks, and a roll of 0.0039 adds
        // a treasure item beside the ore.
        Dice dice = new Dice(0.029F, 0.0039F);
        host.level.f_46441_ = dice;
        place(Blocks.f_50089_, 0, 0, 2);
        place(Blocks.f_50089_, 0, 1, 2);
        mine(0, 0, 2);
        assertTrue(solid(0, 1, 2));
        assertEquals(1, amplifier(MobEffects.f_19598_));
        assertEquals(60, host.player.m_21124_(MobEffects.f_19598_).m_19557_());
        assertEquals(List.of(Items.f_42616_, ore), drops());

        host.player.m_21195_(MobEffects.f_19598_);
        // A roll of 0.031 gives no effect, and with coin false the treasure is the other item.
        host.level.f_46441_ = dice = new Dice(0.031F, 0.0039F);
        dice.coin = false;
        place(Blocks.f_50089_, 0, 0, 2);
        mine(0, 0, 2);
        assertNull(host.player.m_21124_(MobEffects.f_19598_));
        assertEquals(List.of(Items.f_42616_, ore, Items.f_42415_, ore), drops());

        // A roll of 0.004 adds no treasure, only the ore.
        host.level.f_46441_ = new Dice(0.004F);
        place(Blocks.f_50089_, 0, 0, 2);
        mine(0, 0, 2);
        assertEquals(List.of(Items.f_42616_, ore, Items.f_42415_, ore, ore), drops());
    }

    @Test
    void inactiveSkillsOrASneakingMinerDoNothing() {
        hold(pickaxe, pickaxe);
        host.player.m_21153_(10);
        host.level.f_46441_ = new Dice(0);
        ItemEntity near = new ItemEntity(host.level, 0.5, 0, 1.5, new ItemStack(Items.f_42415_));
        host.level.m_7967_(near);
        String[] all = {"m_skill_1", "m_skill_2", "m_skill_3", "m_skill_4", "m_skill_5", "m_skill_6", "m_skill_7",
                "m_skill_8", "m_skill_9", "m_skill_10", "m_skill_11"};
        // The first pass has every skill off and the miner standing; the second has every skill on
        // with the miner sneaking. Both must act as a plain break.
        for (int sneaking = 0; sneaking < 2; sneaking++) {
            active(sneaking == 1, all);
            host.player.m_20260_(sneaking == 1);
            wall(0, 2, 1, 0);
            mine(0, 1, 2);
            for (int x = -1; x <= 1; x++)
                for (int y = 0; y <= 2; y++)
                    assertEquals(x != 0 || y != 1, solid(x, y, 2));
            assertFalse(near.m_213877_());
            assertEquals(10, host.player.m_21223_());
            assertTrue(host.player.m_21220_().isEmpty());
            assertEquals(0, host.player.m_21205_().m_41773_());
        }
        // One ore from each pass, plus the near item that was never pulled.
        assertEquals(List.of(Items.f_42415_, ore, ore), drops());
        active(false, all);
        // With every skill off again, a tick leaves no effect on the player.
        host.tick(1);
        assertTrue(host.player.m_21220_().isEmpty());
    }
}
