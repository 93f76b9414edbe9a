/*
 * Tests five relic items end to end. Each test builds a fresh TestHost, equips a new stack in the
 * "charm" curio slot and casts abilities by name through IRelicItem.cast. It then checks effects,
 * spawned entities, attribute values and cooldowns against the relic's own getAbilityValue
 * results, so the expectations follow whatever values the relics carry. Later steps in a test
 * depend on the world and stack state that earlier steps left behind.
 */
package com.cyronix.mralxart.arcane_abilities.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyronix.mralxart.arcane_abilities.TestHost;
import com.cyronix.mralxart.arcane_abilities.entities.SnowballEntity;
import com.cyronix.mralxart.arcane_abilities.init.EntityRegistry;
import com.cyronix.mralxart.arcane_abilities.entities.StellarShowerEntity;
import com.cyronix.mralxart.arcane_abilities.entities.VortexEntity;
import com.cyronix.mralxart.arcane_abilities.init.ItemRegistry;
import com.cyronix.mralxart.arcane_abilities.items.relics.FateBeacon;
import it.hurts.sskirillss.relics.init.EffectRegistry;
import it.hurts.sskirillss.relics.items.relics.base.IRelicItem;
import it.hurts.sskirillss.relics.utils.NBTUtils;
import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

/** The five relics cast through the Relics stand-in and worn through Curios: what each ability does, and refused casts. */
class RelicItemsTest {
    /**
     * Returns the first entity of the given class in the level's entity list. When none was
     * spawned, orElseThrow throws NoSuchElementException, so the test fails here rather than on a
     * null later.
     */
    static <T extends Entity> T spawned(Level level, Class<T> type) {
        return level.entities.stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    /**
     * Equips a new stack of the item in the "charm" slot and returns that same instance, so later
     * casts and ability lookups act on the equipped stack.
     */
    static ItemStack worn(ServerPlayer player, Item item) {
        ItemStack stack = new ItemStack(item);
        CuriosApi.equip(player, "charm", stack);
        return stack;
    }

    @Test
    void shadowLantern() {
        TestHost host = new TestHost();
        ServerPlayer player = host.player;
        Item lantern = ItemRegistry.SHADOW_LANTERN.get();
        IRelicItem relic = (IRelicItem) lantern;
        ItemStack stack = worn(player, lantern);
        AttributeInstance speed = player.m_21051_(Attributes.f_22279_);
        double base = speed.m_22135_();

        // Block light at 15 must refuse dusk_stealth; the cast is only retried once both block and
        // sky light are 0.
        host.level.setLight(LightLayer.BLOCK, 15);
        assertFalse(IRelicItem.cast(player, stack, "dusk_stealth"));
        host.level.setLight(LightLayer.BLOCK, 0);
        host.level.setLight(LightLayer.SKY, 0);
        assertTrue(IRelicItem.cast(player, stack, "dusk_stealth"));
        host.tick(3);
        assertTrue(player.m_21023_(EffectRegistry.VANISHING.get()));
        // While the effect runs, speed is the base times one plus the ability's "speed" value; for
        // example, a base of 0.1 and a value of 0.3 give 0.13.
        assertEquals(base * (1 + (float) relic.getAbilityValue(stack, "dusk_stealth", "speed")), speed.m_22135_(), 1e-6);
        // Lighting the area again must drop the bonus within one tick, and the bonus must not
        // return after 201 dark ticks or after the charm is unequipped.
        host.level.setLight(LightLayer.BLOCK, 15);
        host.tick(1);
        assertEquals(base, speed.m_22135_(), 1e-9);
        host.level.setLight(LightLayer.BLOCK, 0);
        host.tick(201);
        assertEquals(base, speed.m_22135_(), 1e-9);
        CuriosApi.unequip(player, "charm");
        assertEquals(base, speed.m_22135_(), 1e-9);

        // One foe stands 3 blocks and one 40 blocks along x from the player. The beam must reach
        // the first but neither the far foe nor the caster, and an immediate second cast is
        // refused.
        LivingEntity near = TestHost.foe(host.level, player.m_20185_() + 3, player.m_20186_(), player.m_20189_());
        LivingEntity far = TestHost.foe(host.level, player.m_20185_() + 40, player.m_20186_(), player.m_20189_());
        assertTrue(IRelicItem.cast(player, stack, "light_beam"));
        assertTrue(near.m_21023_(MobEffects.f_19619_));
        assertFalse(far.m_21023_(MobEffects.f_19619_) || player.m_21023_(MobEffects.f_19619_));
        assertFalse(IRelicItem.cast(player, stack, "light_beam"));

        // Time starts at 1000 and the cast must leave it at 13000, which is 12000 ticks later. The
        // cooldown is round(delay * 1200), the delay in minutes at 20 ticks a second, so a delay
        // of 2 gives 2400.
        host.level.m_8615_(1000);
        assertTrue(IRelicItem.cast(player, stack, "time_magic"));
        assertEquals(13000, host.level.m_46468_());
        assertEquals((int) Math.round(relic.getAbilityValue(stack, "time_magic", "delay") * 1200), relic.getAbilityCooldown(stack, "time_magic"));
        // A new stack of the lantern must neither move the time nor start a cooldown, whatever
        // cast returns for it.
        ItemStack fresh = new ItemStack(lantern);
        IRelicItem.cast(player, fresh, "time_magic");
        assertEquals(13000, host.level.m_46468_());
        assertEquals(0, relic.getAbilityCooldown(fresh, "time_magic"));
    }

    @Test
    void fateBeacon() {
        TestHost host = new TestHost();
        ServerPlayer player = host.player;
        Item beacon = ItemRegistry.FATE_BEACON.get();
        IRelicItem relic = (IRelicItem) beacon;
        ItemStack stack = worn(player, beacon);

        // The position stored here must be restored exactly by instant_return from far away. Its
        // cooldown follows the same delay * 1200 rule as time_magic, and a second return is
        // refused.
        player.m_6021_(100.5, 70, -20.5);
        assertTrue(IRelicItem.cast(player, stack, "set_beacon"));
        player.m_6021_(300, 64, 50);
        assertTrue(IRelicItem.cast(player, stack, "instant_return"));
        assertEquals(new Vec3(100.5, 70, -20.5), player.m_20182_());
        assertEquals((int) Math.round(relic.getAbilityValue(stack, "instant_return", "delay") * 1200), relic.getAbilityCooldown(stack, "instant_return"));
        assertFalse(IRelicItem.cast(player, stack, "instant_return"));

        // For each of three names, the test reuses the registered structure or registers an empty
        // one, then places it at (400, 64, -20) in the generator's structures map so the compass
        // has a target.
        Registry<Structure> structures = host.level.m_9598_().m_175515_(Registries.f_256944_);
        for (String name : new String[] {"shipwreck", "stronghold", "buried_treasure"}) {
            ResourceLocation id = new ResourceLocation(name);
            Holder<Structure> holder = structures.m_203636_(ResourceKey.m_135785_(Registries.f_256944_, id)).map(h -> (Holder<Structure>) h)
                    .orElseGet(() -> structures.register(id, new Structure(null) {
                        public Optional<GenerationStub> m_214086_(GenerationContext context) { return Optional.empty(); }
                        public StructureType<?> m_213658_() { return null; }
                    }));
            host.level.m_7726_().m_8481_().structures.put(holder.m_203334_(), new BlockPos(400, 64, -20));
        }
        // After one tick the caster carries the effect, and particles appear more than 1.5 blocks
        // along +x at the player's z. That is the direction from the returned x of 100.5 toward
        // the structures at x 400.
        assertTrue(IRelicItem.cast(player, stack, "compass"));
        host.tick(1);
        assertTrue(player.m_21023_(MobEffects.f_19597_));
        double x = player.m_20185_(), z = player.m_20189_();
        assertTrue(host.level.particles.stream().anyMatch(p -> p.x() > x + 1.5 && Math.abs(p.z() - z) < 0.01));
        // another beacon that never cast the compass shows no guidance
        CuriosApi.unequip(player, "charm");
        worn(player, beacon);
        // The effect is removed before ticking, so its absence afterwards shows that the newly
        // worn stack did not reapply it.
        player.m_21195_(MobEffects.f_19597_);
        host.tick(1);
        assertFalse(player.m_21023_(MobEffects.f_19597_));

        // With the player moved into the nether level, all three casts fail on a new stack and no
        // beacon position is written to it.
        player.f_19853_ = host.server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether")));
        ItemStack fresh = new ItemStack(beacon);
        assertFalse(IRelicItem.cast(player, fresh, "set_beacon"));
        assertFalse(IRelicItem.cast(player, fresh, "instant_return"));
        assertFalse(IRelicItem.cast(player, fresh, "compass"));
        assertEquals("", NBTUtils.getString(fresh, FateBeacon.TAG_POSITION, ""));
    }

    @Test
    void stellarSphere() {
        TestHost host = new TestHost();
        ServerPlayer player = host.player;
        IRelicItem relic = (IRelicItem) ItemRegistry.STELLAR_SPHERE.get();
        ItemStack stack = worn(player, ItemRegistry.STELLAR_SPHERE.get());
        player.m_6021_(0, 64, 0);

        // The player stands at y 64, so a shower at 104 sits 40 blocks up. Lifetime is duration
        // seconds times 20 (10 gives 200), and heal is divided by 100 (25 becomes 0.25).
        assertTrue(IRelicItem.cast(player, stack, "stellar_shower"));
        StellarShowerEntity shower = spawned(host.level, StellarShowerEntity.class);
        assertEquals(104, shower.m_20186_());
        assertEquals((float) relic.getAbilityValue(stack, "stellar_shower", "radius"), shower.getRadius());
        assertEquals((int) (relic.getAbilityValue(stack, "stellar_shower", "duration") * 20), shower.getLifeTime());
        assertEquals((float) relic.getAbilityValue(stack, "stellar_shower", "dmg"), shower.getDmg());
        assertEquals((float) relic.getAbilityValue(stack, "stellar_shower", "heal") / 100, shower.getHeal());
        assertSame(player, shower.m_19749_());
        assertEquals(600, relic.getAbilityCooldown(stack, "stellar_shower"));

        // Foes stand 1 and 10 blocks away; after a tick only the near one has both effects, and
        // the caster has neither.
        LivingEntity near = TestHost.foe(host.level, 1, 64, 0);
        LivingEntity far = TestHost.foe(host.level, 10, 64, 0);
        assertTrue(IRelicItem.cast(player, stack, "stellar_radiance"));
        host.tick(1);
        assertTrue(near.m_21023_(MobEffects.f_19597_) && near.m_21023_(MobEffects.f_19619_));
        assertFalse(far.m_21023_(MobEffects.f_19597_) || far.m_21023_(MobEffects.f_19619_));
        assertFalse(player.m_21023_(MobEffects.f_19597_));

        assertTrue(IRelicItem.cast(player, stack, "stellar_ascension"));
        // Flight lasts half the ability's tick count: a duration of 5 is 100 ticks, so half is 50,
        // the flag still holds after 49 ticks and clears on the 50th.
        int half = (int) Math.round(relic.getAbilityValue(stack, "stellar_ascension", "duration") * 20) / 2;
        host.tick(half - 1);
        assertTrue(player.m_150110_().f_35935_);
        host.tick(1);
        assertFalse(player.m_150110_().f_35935_);
    }

    @Test
    void icyCrystal() {
        TestHost host = new TestHost();
        ServerPlayer player = host.player;
        IRelicItem relic = (IRelicItem) ItemRegistry.ICY_CRYSTAL.get();
        ItemStack stack = worn(player, ItemRegistry.ICY_CRYSTAL.get());
        player.m_6021_(0, 64, 0);
        LivingEntity near = TestHost.foe(host.level, 2, 64, 0);

        assertTrue(IRelicItem.cast(player, stack, "icy_projectiles"));
        SnowballEntity ball = spawned(host.level, SnowballEntity.class);
        assertSame(EntityRegistry.SOLID_SNOWBALL.get(), ball.m_6095_());
        assertEquals((int) relic.getAbilityValue(stack, "icy_projectiles", "size"), ball.getSize());
        assertSame(player, ball.m_19749_());
        // The ball's velocity length must be 1.5 within 0.1. The cooldown is twice round(delay *
        // 20), so a delay of 0.5 gives 20 ticks.
        assertEquals(1.5, ball.m_20184_().m_82553_(), 0.1);
        assertEquals(2 * (int) Math.round(relic.getAbilityValue(stack, "icy_projectiles", "delay") * 20), relic.getAbilityCooldown(stack, "icy_projectiles"));

        // The foe 2 blocks away gets 100 plus round(5 * duration) with duration in ticks: a value
        // of 2 is 40 ticks, giving 300. The caster's own value stays 0.
        assertTrue(IRelicItem.cast(player, stack, "frosty_shackles"));
        double duration = relic.getAbilityValue(stack, "frosty_shackles", "duration") * 20;
        assertEquals((int) (100 + Math.round(5 * duration)), near.m_146888_());
        assertTrue(near.m_21023_(MobEffects.f_19597_));
        assertEquals(0, player.m_146888_());

        // Two points in snowy_whirlwind give a vortex with period 3, spawned 30 blocks above the
        // caster's y of 64.
        relic.setAbilityPoints(stack, "snowy_whirlwind", 2);
        assertTrue(IRelicItem.cast(player, stack, "snowy_whirlwind"));
        VortexEntity vortex = spawned(host.level, VortexEntity.class);
        assertEquals(3, vortex.getPeriod());
        assertEquals(94, vortex.m_20186_());
        assertEquals((float) relic.getAbilityValue(stack, "snowy_whirlwind", "radius"), vortex.getRadius());
        assertEquals((float) relic.getAbilityValue(stack, "snowy_whirlwind", "dmg"), vortex.getDmg());
        assertSame(player, vortex.m_19749_());
    }

    @Test
    void weightlessBoot() {
        TestHost host = new TestHost();
        ServerPlayer player = host.player;
        IRelicItem relic = (IRelicItem) ItemRegistry.WEIGHTLESS_BOOT.get();
        ItemStack stack = worn(player, ItemRegistry.WEIGHTLESS_BOOT.get());
        DamageSource fall = host.level.m_269111_().m_268989_();

        assertTrue(IRelicItem.cast(player, stack, "parachute_descent"));
        // The int cast binds before the multiply, so a delay of 2.7 yields 40 ticks, not 54.
        assertEquals((int) relic.getAbilityValue(stack, "parachute_descent", "delay") * 20, player.m_21124_(MobEffects.f_19591_).m_19557_());

        // This is the baseline fall: from 10 health, a fall of 10 leaves 3, so 7 damage is taken
        // without light_step.
        player.m_21153_(10);
        player.m_142535_(10, 1, fall);
        assertEquals(3, player.m_21223_());
        relic.setAbilityPoints(stack, "light_step", 3);
        assertTrue(IRelicItem.cast(player, stack, "light_step"));
        player.m_21153_(10);
        player.m_142535_(10, 1, fall);
        // With 3 points, a quarter of the damage is removed per whole modifier point, capped at
        // all of it, and health first gains heal up to 20. For example, modifier 2 and heal 4 give
        // 14 - ceil(3.5) = 10.
        float kept = 1 - Math.min(1, (int) relic.getAbilityValue(stack, "light_step", "modifier") * 0.25F);
        float healed = Math.min(20, 10 + (float) relic.getAbilityValue(stack, "light_step", "heal"));
        assertEquals(healed - (int) Math.ceil(7 * kept), player.m_21223_(), 1e-4);

        // A foe 1 block away is untouched by a fall of 5 but loses exactly the "damage" value on a
        // fall of 6.
        LivingEntity near = TestHost.foe(host.level, player.m_20185_() + 1, player.m_20186_(), player.m_20189_());
        assertTrue(IRelicItem.cast(player, stack, "air_strike"));
        player.m_142535_(5, 1, fall);
        assertEquals(20, near.m_21223_());
        player.m_142535_(6, 1, fall);
        assertEquals(20 - (float) relic.getAbilityValue(stack, "air_strike", "damage"), near.m_21223_(), 1e-4);
    }
}
