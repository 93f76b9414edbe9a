/*
 * Spawns the mod's entities into a TestHost's server level and advances exact numbers of server
 * ticks to check timing and effects. The shower and the vortex release falling entities that hurt
 * a nearby foe and heal the owner, the snowball hits, stuns and then freezes with its burst, and
 * the magic stone bites after a warm-up. Saved data is checked by writing each entity to a
 * compound tag and reading it into a fresh instance, whose getters must return the values set.
 */
package com.cyronix.mralxart.arcane_abilities.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyronix.mralxart.arcane_abilities.TestHost;
import com.cyronix.mralxart.arcane_abilities.init.EntityRegistry;
import com.cyronix.mralxart.arcane_abilities.init.ItemRegistry;
import it.hurts.sskirillss.relics.init.EffectRegistry;
import it.hurts.sskirillss.relics.items.relics.base.IRelicItem;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

/** The relics' entities: falling drops of the shower and the vortex, the snowball's hit and burst, the magic stone's bite, saved data. */
class EntitiesTest {
    /**
     * Uses isInstance, so subclasses of the given class are counted too.
     */
    static long count(Level level, Class<?> type) {
        return level.entities.stream().filter(type::isInstance).count();
    }

    /**
     * The copy must be a fresh instance, so any value it returns afterwards can only have come
     * through the tag written from the first entity.
     */
    static <T extends Entity> T reload(T entity, T copy) {
        copy.m_20258_(entity.m_20240_(new CompoundTag()));
        return copy;
    }

    @Test
    void stellarShowerRainsDropsThatHurtFoesAndHealTheOwner() {
        TestHost host = new TestHost();
        ServerLevel level = host.level;
        // Owner at height 64 with 10 health, foe at 74 and the shower at 104, all on the column x
        // 0, z 0.
        host.player.m_6021_(0, 64, 0);
        host.player.m_21153_(10);
        LivingEntity foe = TestHost.foe(level, 0, 74, 0);
        StellarShowerEntity shower = new StellarShowerEntity(EntityRegistry.STELLAR_SHOWER.get(), level);
        shower.m_6021_(0, 104, 0);
        shower.setRadius(0.1F);
        shower.setLifeTime(150);
        shower.setFreq(5);
        shower.setDmg(3);
        shower.setHeal(0.25F);
        shower.m_5602_(host.player);
        ItemStack sphere = new ItemStack(ItemRegistry.STELLAR_SPHERE.get());
        // The same sphere stack is equipped as a charm and given to the shower, so the experience
        // asserted at the end is read from this stack.
        CuriosApi.equip(host.player, "charm", sphere);
        shower.setStack(sphere);
        level.m_7967_(shower);

        // With a life time of 150, no fall entity exists after 130 ticks; after tick 151 the
        // shower is removed and exactly 4 fall entities are left.
        host.tick(130);
        assertEquals(0, count(level, StellarShowerFallEntity.class));
        host.tick(21);
        assertTrue(shower.m_213877_());
        assertEquals(4, count(level, StellarShowerFallEntity.class));
        // Twenty more ticks let the drops land: the foe loses at least 3 (20 to 17) and the owner
        // regains at least 5 (10 to 15).
        host.tick(20);
        assertTrue(foe.m_21223_() <= 17);
        assertTrue(host.player.m_21223_() >= 15);
        // the relic gains the health each heal restored
        assertEquals(Math.round(host.player.m_21223_() - 10), ((IRelicItem) sphere.m_41720_()).getExperience(sphere));
    }

    @Test
    void vortexDropsOneFallThatHurtsFoesAndHealsTheOwner() {
        TestHost host = new TestHost();
        ServerLevel level = host.level;
        host.player.m_6021_(0, 64, 0);
        host.player.m_21153_(10);
        LivingEntity foe = TestHost.foe(level, 0, 74, 0);
        VortexEntity vortex = new VortexEntity(EntityRegistry.VORTEX.get(), level);
        vortex.m_6021_(0, 94, 0);
        vortex.setFreq(5);
        vortex.setDmg(3);
        vortex.setHeal(0.25F);
        vortex.m_5602_(host.player);
        level.m_7967_(vortex);

        // After 24 ticks the vortex is still there and has released nothing; on the 25th it is
        // removed, leaving exactly one fall entity.
        host.tick(24);
        assertFalse(vortex.m_213877_());
        assertEquals(0, count(level, VortexFallEntity.class));
        host.tick(1);
        assertTrue(vortex.m_213877_());
        assertEquals(1, count(level, VortexFallEntity.class));
        // As with the shower: the foe loses at least 3 and the owner gains at least 5.
        host.tick(20);
        assertTrue(foe.m_21223_() <= 17);
        assertTrue(host.player.m_21223_() >= 15);
    }

    @Test
    void reloadedSnowballHitHurtsBySizeAndStunsThenItsBurstFreezes() {
        TestHost host = new TestHost();
        ServerLevel level = host.level;
        IRelicItem relic = (IRelicItem) ItemRegistry.ICY_CRYSTAL.get();
        ItemStack stack = new ItemStack(ItemRegistry.ICY_CRYSTAL.get());
        CuriosApi.equip(host.player, "charm", stack);
        host.player.m_6021_(0, 64, 10);
        LivingEntity target = TestHost.foe(level, 0, 64, 0);
        // Raising max health and health to 10000 keeps the hit from killing the target, so the
        // health lost can be read exactly.
        target.m_21051_(Attributes.f_22276_).m_22100_(10000);
        target.m_21153_(10000);
        // Second foe 1.5 blocks from the target: the test expects its health to stay at 20 while
        // the burst still freezes it.
        LivingEntity near = TestHost.foe(level, 1.5, 64, 0);
        SnowballEntity thrown = new SnowballEntity(level);
        thrown.m_5602_(host.player);
        thrown.setSize(30);
        // Starts 2 blocks short of the target with motion 1 along z, so the ball reaches it within
        // the two ticks below.
        thrown.m_6021_(0, 64.5, -2);
        thrown.m_20334_(0, 0, 1);
        // saved in flight and loaded again: the loaded ball keeps its thrower
        SnowballEntity ball = reload(thrown, new SnowballEntity(level));
        // Only the reloaded copy enters the level; the original never does, so the hit can only be
        // credited to the thrower restored from the tag.
        level.m_7967_(ball);

        host.tick(2);
        double damage = relic.getAbilityValue(stack, "icy_projectiles", "damage");
        double stun = relic.getAbilityValue(stack, "icy_projectiles", "stun");
        assertTrue(ball.m_213877_());
        // Damage is the size times the ability's "damage" value; with a value of 0.5, for example,
        // health falls from 10000 to 9985. The tolerance of 0.01 covers float rounding.
        assertEquals(10000 - (float) (30 * damage), target.m_21223_(), 1e-2);
        assertEquals(20, near.m_21223_());
        // Stun ticks are size times the stun value, rounded, times 20; with 0.2 that is round(6)
        // times 20, which gives 120.
        assertEquals((int) Math.round(30 * stun) * 20, target.m_21124_(EffectRegistry.STUN.get()).m_19557_());
        // Here the stun value is rounded before the multiplication: 0.2 rounds to 0 and leaves 100
        // ticks, while 1.4 rounds to 1 and gives 100 + 30 × 20 = 700.
        int frozen = (int) (100 + Math.round(30.0 * Math.round(stun)) * 20);
        assertEquals(frozen, near.m_146888_());
        assertEquals(frozen, target.m_146888_());
        // The thrower, standing 10 blocks away at z 10, must not be frozen.
        assertEquals(0, host.player.m_146888_());
    }

    @Test
    void magicStoneBitesAfterItsWarmup() {
        TestHost host = new TestHost();
        host.player.m_6021_(0, 64, 0);
        LivingEntity foe = TestHost.foe(host.level, 0.3, 64, 0);
        // The stone is placed on the foe's spot, 0.3 blocks away, with 5 as its sixth argument;
        // the save test below reads that argument back under "Warmup".
        MagicStoneEntity stone = new MagicStoneEntity(host.level, 0, 64, 0, 0, 5, host.player);
        host.level.m_7967_(stone);

        // Untouched after 19 ticks; the 20th tick brings the first bite of 4.
        host.tick(19);
        assertEquals(20, foe.m_21223_());
        host.tick(1);
        assertEquals(16, foe.m_21223_());
        // Three bites of 4 take the foe from 20 to 8, while the caster on the same spot keeps 20.
        host.tick(20);
        // bites on the ticks 20, 25 and 30, then gone at 40
        assertEquals(8, foe.m_21223_());
        assertEquals(20, host.player.m_21223_());
        assertTrue(stone.m_213877_());
    }

    @Test
    void entitiesSaveAndLoadTheirData() {
        TestHost host = new TestHost();
        ServerLevel level = host.level;
        // Each field gets a distinct value that is not a default, so a field that is not saved
        // shows up as a mismatch.
        StellarShowerEntity shower = new StellarShowerEntity(EntityRegistry.STELLAR_SHOWER.get(), level);
        shower.setRadius(7.5F);
        shower.setDmg(9);
        shower.setHeal(0.5F);
        shower.setFreq(3);
        shower.setLifeTime(400);
        shower.m_5602_(host.player);
        StellarShowerEntity showerCopy = reload(shower, new StellarShowerEntity(EntityRegistry.STELLAR_SHOWER.get(), level));
        assertEquals(7.5F, showerCopy.getRadius());
        assertEquals(9, showerCopy.getDmg());
        assertEquals(0.5F, showerCopy.getHeal());
        // getPeriod reads back the value that setFreq wrote.
        assertEquals(3, showerCopy.getPeriod());
        assertEquals(400, showerCopy.getLifeTime());
        // The loaded owner is the very player object in the level, not just an equal one.
        assertSame(host.player, showerCopy.m_19749_());

        VortexEntity vortex = new VortexEntity(EntityRegistry.VORTEX.get(), level);
        vortex.setRadius(6.5F);
        vortex.setDmg(11);
        vortex.setHeal(0.75F);
        vortex.setFreq(2);
        vortex.setLifeTime(300);
        VortexEntity vortexCopy = reload(vortex, new VortexEntity(EntityRegistry.VORTEX.get(), level));
        assertEquals(6.5F, vortexCopy.getRadius());
        assertEquals(11, vortexCopy.getDmg());
        assertEquals(0.75F, vortexCopy.getHeal());
        assertEquals(2, vortexCopy.getPeriod());
        assertEquals(300, vortexCopy.getLifeTime());

        StellarShowerFallEntity drop = new StellarShowerFallEntity(EntityRegistry.STELLAR_SHOWER_DROP.get(), level);
        drop.setBaseDmg(5);
        assertEquals(5, reload(drop, new StellarShowerFallEntity(EntityRegistry.STELLAR_SHOWER_DROP.get(), level)).getBaseDmg());
        VortexFallEntity fall = new VortexFallEntity(EntityRegistry.VORTEX_FALL.get(), level);
        fall.setBaseDmg(4);
        fall.setRadius(3.5F);
        VortexFallEntity fallCopy = reload(fall, new VortexFallEntity(EntityRegistry.VORTEX_FALL.get(), level));
        assertEquals(4, fallCopy.getBaseDmg());
        assertEquals(3.5F, fallCopy.getRadius());

        SnowballEntity ball = new SnowballEntity(level);
        ball.setSize(23);
        assertEquals(23, reload(ball, new SnowballEntity(level)).getSize());

        MagicStoneEntity stone = new MagicStoneEntity(level, 1, 64, 2, 0, 7, host.player);
        // Loaded into a stone made by the type-only constructor, so the caster and the warm-up can
        // only come from the tag; the warm-up is read by saving the copy once more.
        MagicStoneEntity stoneCopy = reload(stone, new MagicStoneEntity(EntityRegistry.MAGIC_STONE.get(), level));
        assertSame(host.player, stoneCopy.getCaster());
        assertEquals(7, stoneCopy.m_20240_(new CompoundTag()).m_128451_("Warmup"));
    }
}
