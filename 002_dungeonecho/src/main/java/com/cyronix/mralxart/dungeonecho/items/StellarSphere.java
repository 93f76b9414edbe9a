/*
 * Defines a relic item whose three instantaneous abilities are configured in one RelicData table
 * and triggered by name through castActiveAbility. Casting stellar_shower builds a
 * StellarShowerEntity and sets it up from the stack's current stat values. Casting
 * stellar_radiance or stellar_ascension instead writes a tick counter into the stack's NBT, and
 * curioTick counts that counter down on each call, applying its effects until the counter runs
 * out. Cooldowns, counters and experience are all stored on the same ItemStack, so each stack
 * keeps its own state.
 */
package com.cyronix.mralxart.dungeonecho.items;

import com.cyronix.mralxart.dungeonecho.entities.StellarShowerEntity;
import com.cyronix.mralxart.dungeonecho.init.EntityRegistry;

import it.hurts.sskirillss.relics.client.particles.circle.CircleTintData;
import it.hurts.sskirillss.relics.client.tooltip.base.RelicStyleData;
import it.hurts.sskirillss.relics.init.SoundRegistry;
import it.hurts.sskirillss.relics.items.relics.base.RelicItem;
import it.hurts.sskirillss.relics.items.relics.base.data.base.RelicData;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.AbilityCastStage;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.AbilityCastType;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.RelicAbilityData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.RelicAbilityEntry;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.RelicAbilityStat;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.RelicLevelingData;
import it.hurts.sskirillss.relics.items.relics.base.utils.AbilityUtils;
import it.hurts.sskirillss.relics.items.relics.base.utils.LevelingUtils;
import it.hurts.sskirillss.relics.network.NetworkHandler;
import it.hurts.sskirillss.relics.network.packets.PacketPlayerMotion;
import it.hurts.sskirillss.relics.utils.DurabilityUtils;
import it.hurts.sskirillss.relics.utils.MathUtils;
import it.hurts.sskirillss.relics.utils.NBTUtils;
import it.hurts.sskirillss.relics.utils.ParticleUtils;
import it.hurts.sskirillss.relics.utils.RelicsTab;

import java.awt.Color;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A relic with three cast abilities: stellar_radiance (level cap 0), stellar_ascension and
 * stellar_shower. Stat names here must match the strings read back through
 * AbilityUtils below.
 */
public class StellarSphere extends RelicItem {

    /**
     * Each stat name here is looked up again by string in castActiveAbility, curioTick and
     * createLightingEffect. In the formatValue lambdas, the int casts drop any fractional part of
     * the rounded value, so 13.7 is shown as 13.
     */
    protected final RelicData data = RelicData.builder()
            .abilityData(RelicAbilityData.builder()

                    .ability("stellar_radiance", RelicAbilityEntry.builder()
                            .maxLevel(0)
                            .active(AbilityCastType.INSTANTANEOUS)
                            .stat("radius", RelicAbilityStat.builder()
                                    .initialValue(2D, 4D)
                                    .thresholdValue(4D, 10D)
                                    .upgradeModifier(RelicAbilityStat.Operation.ADD, 1D)
                                    .formatValue(value -> MathUtils.round(value, 1))
                                    .build())
                            .stat("delay", RelicAbilityStat.builder()
                                    .initialValue(11D, 16D)
                                    .thresholdValue(11D, 32D)
                                    .upgradeModifier(RelicAbilityStat.Operation.ADD, 4D)
                                    .formatValue(value -> (int) MathUtils.round(value, 1))
                                    .build())
                            .build())

                    .ability("stellar_ascension", RelicAbilityEntry.builder()
                            .maxLevel(5)
                            .active(AbilityCastType.INSTANTANEOUS)
                            .stat("duration", RelicAbilityStat.builder()
                                    .initialValue(6D, 8D)
                                    .thresholdValue(6D, 20D)
                                    .upgradeModifier(RelicAbilityStat.Operation.ADD, 2.4D)
                                    .formatValue(value -> (double) MathUtils.round(value, 1))
                                    .build())
                            .build())

                    .ability("stellar_shower", RelicAbilityEntry.builder()
                            .active(AbilityCastType.INSTANTANEOUS)
                            .maxLevel(5)
                            .stat("radius", RelicAbilityStat.builder()
                                    .initialValue(4D, 5D)
                                    .thresholdValue(4D, 20D)
                                    .upgradeModifier(RelicAbilityStat.Operation.ADD, 3D)
                                    .formatValue(value -> MathUtils.round(value, 1))
                                    .build())
                            .stat("duration", RelicAbilityStat.builder()
                                    .initialValue(11D, 16D)
                                    .thresholdValue(11D, 32D)
                                    .upgradeModifier(RelicAbilityStat.Operation.ADD, 4D)
                                    .formatValue(value -> (int) MathUtils.round(value, 1))
                                    .build())
                            .stat("dmg", RelicAbilityStat.builder()
                                    .initialValue(6D, 8D)
                                    .thresholdValue(6D, 13D)
                                    .upgradeModifier(RelicAbilityStat.Operation.ADD, 1D)
                                    .formatValue(value -> (int) MathUtils.round(value, 1))
                                    .build())
                            .stat("heal", RelicAbilityStat.builder()
                                    .initialValue(2D, 3D)
                                    .thresholdValue(2D, 10D)
                                    .upgradeModifier(RelicAbilityStat.Operation.ADD, 1.4D)
                                    .formatValue(value -> MathUtils.round(value, 1))
                                    .build())
                            .build())
                    .build())


            .levelingData(new RelicLevelingData(100, 20, 100))
            .styleData(RelicStyleData.builder()
                    .borders("#fffd75", "#ffbe00")
                    .build())
            .build();


    public StellarSphere() {
        // The item properties are set through a chain of calls, which also assign the relics tab
        // and EPIC rarity.
        super(new Properties()
                .m_41487_(1)
                .m_41491_(RelicsTab.RELICS_TAB)
                .m_41497_(Rarity.EPIC));
    }

    @Override
    public RelicData getRelicData() {
        // Every call returns the same instance, which was built once when the item was
        // constructed.
        return data;
    }

    @Override
    public void castActiveAbility(ItemStack stack, Player player, String ability, AbilityCastType type, AbilityCastStage stage) {
        // The random source is used both for the ascension sound pitch and for the particle
        // spread.
        Level level = player.m_20193_();
        RandomSource random = level.m_213780_();

        // The three ability checks are separate if statements, and an ability name that matches
        // none of them does nothing.
        if (ability.equals("stellar_shower")) {
            StellarShowerEntity shower = new StellarShowerEntity(EntityRegistry.STELLAR_SHOWER.get(), player.f_19853_);

            // The shower is placed 40 blocks above the caster by adding 40 to the vertical
            // component.
            Vec3 posStorm = new Vec3(player.m_20185_(), player.m_20186_() + 40, player.m_20189_());

            shower.m_146884_(posStorm);
            shower.setRadius((float) AbilityUtils.getAbilityValue(stack, "stellar_shower", "radius"));
            // The duration stat is multiplied by 20, so a duration of 16 becomes a lifetime of
            // 320.
            shower.setLifeTime((int) (AbilityUtils.getAbilityValue(stack, "stellar_shower", "duration") * 20));
            shower.m_5602_(player);

            // The frequency goes down as ability points go up. With 0 points it is round(4) = 4,
            // with 3 points it is round(2.2) = 2, and with 5 points it is round(1.0) = 1.
            shower.setFreq((int) Math.round(4 - AbilityUtils.getAbilityPoints(stack, "stellar_shower") * 0.6D));
            shower.setStack(stack);
            // Each enchantment level adds 0.4 damage, so level 5 raises a base of 8 to 10.
            shower.setDmg((float) AbilityUtils.getAbilityValue(stack, "stellar_shower", "dmg") + (stack.getEnchantmentLevel(Enchantments.f_44988_) / 2.5F));
            // The heal stat is divided by 100 before it is passed on, so a value of 3 becomes
            // 0.03.
            shower.setHeal(((float) AbilityUtils.getAbilityValue(stack, "stellar_shower", "heal")) / 100);

            level.m_7967_(shower);

            // This cooldown is a fixed 600 and does not depend on any stat, unlike the other two
            // abilities.
            AbilityUtils.addAbilityCooldown(stack, "stellar_shower", 600);

            LevelingUtils.addExperience(player, stack, 4);
        }

        if (ability.equals("stellar_radiance")) {
            // The delay stat is converted with the same factor of 20, so a delay of 11 gives 220.
            int duration = (int) Math.round(AbilityUtils.getAbilityValue(stack, "stellar_radiance", "delay") * 20);
            // The cooldown is set to twice the effect length. For a delay of 11 that is 440,
            // against 220 for the effect.
            AbilityUtils.setAbilityCooldown(stack, "stellar_radiance", duration * 2);

            // curioTick reads this key with a default of -1 and keeps the radiance effect active
            // while the value is 0 or above.
            NBTUtils.setInt(stack, "stellar_radiance_tick", duration);
        }

        if (ability.equals("stellar_ascension")) {
            // Only the counter, motion packet, cooldown, experience and sound are inside this
            // check. The particle loop below runs whether or not the check passes.
            if (!level.m_5776_()) {
                int duration = (int) Math.round(AbilityUtils.getAbilityValue(stack, "stellar_ascension", "duration") * 20);

                NBTUtils.setInt(stack, "stellar_ascension_tick", duration);

                // The player is cast to ServerPlayer here, so this branch needs the server-side
                // player object.
                NetworkHandler.sendToClient(new PacketPlayerMotion(0, 2, 0), (ServerPlayer) player);

                AbilityUtils.setAbilityCooldown(stack, "stellar_ascension", duration * 2);
                LevelingUtils.addExperience(player, stack, 1);

                level.m_5594_(null, player.m_20183_(), SoundRegistry.LEAP.get(), SoundSource.MASTER, 1.0F, 1.0F + (random.m_188501_() * 0.5F));
            }
            // The value 4 does two jobs: it sets the number of particles spawned (four) and the
            // spread radius of their positions.
            int radius = 4;

            for (int i = 0; i < radius; i++) {
                Vec3 direction = new Vec3(1, 0, 0);

                direction = direction.m_82524_((float) Math.toRadians(random.m_188501_() * 360F)).m_82490_(MathUtils.randomFloat(random));

                double x = MathUtils.randomFloat(random) * radius;
                // The z range shrinks as x grows. For example, x = 2 limits the z scale to sqrt(16
                // - 4) ≈ 3.46 times the random factor.
                double z = MathUtils.randomFloat(random) * Math.sqrt(radius * radius - x * x);

                Color[] colors = {new Color(0, 63, 84), new Color(2, 97, 129), new Color(0, 46, 93), new Color(0, 77, 87)};

                // The particle size works out to 4 / 2 + 1 = 3. The height offset is 2 plus a
                // random factor times 0.4.
                player.f_19853_.m_6493_(new CircleTintData(colors[random.m_188503_(colors.length)], (float) (radius / 2D + 1F), 80,  0.96F, false), true, player.m_20185_() + x, player.m_20186_() + 2 + (MathUtils.randomFloat(random)) * radius / 10D, player.m_20189_() + z, direction.f_82479_ * 0.46D, direction.f_82480_ * 0.1D, direction.f_82481_ * 0.46D);
            }
        }
    }

    @Override
    public void curioTick(String identifier, int index, LivingEntity livingEntity, ItemStack stack) {
        // Entities that are not players, and stacks that DurabilityUtils reports as broken, skip
        // both countdowns.
        if (!(livingEntity instanceof Player player) || DurabilityUtils.isBroken(stack))
            return;

        // The value is decremented before it is stored, so a starting value of 220 runs the effect
        // on 221 calls, and the last call stores -1, which ends it.
        int tick = NBTUtils.getInt(stack, "stellar_radiance_tick", -1);

        if (tick >= 0) {
            tick--;

            NBTUtils.setInt(stack, "stellar_radiance_tick", tick);

            createLightingEffect(player, stack);

            double radius = AbilityUtils.getAbilityValue(stack, "stellar_radiance", "radius");

            Vec3 center = new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_());
            // The search area is a cube reaching the radius stat out from the player's position in
            // every direction, not a sphere. The results are sorted in ascending order of
            // entity.m_20238_(center).
            List<Entity> entities = player.f_19853_.m_6443_(Entity.class, new AABB(center, center).m_82400_(radius), (entity) -> true)
                    .stream()
                    .sorted(Comparator.comparingDouble((entity) -> entity.m_20238_(center)))
                    .collect(Collectors.toList());

            for (Entity entity : entities) {
                // The caster, non-living entities, and targets whose level returns true from
                // m_5776_ are all skipped.
                if (entity == player || !(entity instanceof LivingEntity target) || target.f_19853_.m_5776_())
                    continue;

                // Both effects are given a duration of 1, so they last only while radiance keeps
                // reapplying them on each tick.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1, 1, false, false)); //Glowing
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 1, 255, false, false)); //Slowness
            }
        }

        // The default of 0 sends a stack without this key through the cleanup branch once, which
        // stores -1. After that a value of -1 matches neither branch, so the stack stays idle.
        tick = NBTUtils.getInt(stack, "stellar_ascension_tick", 0);

        if (tick > 0) {
            // When the counter drops from 1 to 0, the cleanup branch below runs in the same call.
            // A duration of 6 therefore gives 120 calls with the flag held true, and the 120th
            // call resets it.
            tick--;

            NBTUtils.setInt(stack, "stellar_ascension_tick", tick);

            // When m_7500_ returns true, the ability flag is left untouched both here and in the
            // cleanup branch.
            if (!player.m_7500_()) {
                player.m_150110_().f_35935_ = true;

                player.m_6885_();
            }
        }

        if (tick == 0) {
            // Storing -1 makes the cleanup run only once, rather than on every later tick.
            NBTUtils.setInt(stack, "stellar_ascension_tick", -1);

            if (!player.m_7500_()) {
                player.m_150110_().f_35935_ = false;

                player.m_6885_();
            }
        }
    }

    public void createLightingEffect(Player player, ItemStack stack) {
        // curioTick calls this on every tick of radiance. It draws a cylinder of small white
        // particles at the player's position, using the same radius stat that limits the entity
        // search.
        ParticleUtils.createCyl(new CircleTintData(new Color(255, 255 , 255), 0.2F, 0, 1, false), player.m_20318_(0), player.f_19853_, AbilityUtils.getAbilityValue(stack, "stellar_radiance", "radius"), 0.2F);
    }

}
