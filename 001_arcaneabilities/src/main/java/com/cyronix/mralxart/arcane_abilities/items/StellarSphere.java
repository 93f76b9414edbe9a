/*
 * Defines a wearable relic with three cast abilities. One spawns a storm entity configured from
 * stats, one starts a timed aura around the player, and one sends an upward motion packet and sets
 * a player flag for a while. castActiveAbility turns stats into ticks and cooldowns and, for
 * stellar_radiance and stellar_ascension, writes a countdown onto the stack. curioTick reads those
 * two counters every tick to apply the aura and to set and later clear the flag. Both counters
 * rest at -1 when idle, and curioTick reads a missing key as -1 for the aura and 0 for the
 * ascension.
 */
package com.cyronix.mralxart.arcane_abilities.items;

import com.cyronix.mralxart.arcane_abilities.entities.StellarShowerEntity;
import com.cyronix.mralxart.arcane_abilities.init.EntityRegistry;
import com.cyronix.mralxart.arcane_abilities.utils.ABLootCollections;

import it.hurts.sskirillss.relics.client.tooltip.base.RelicStyleData;
import it.hurts.sskirillss.relics.init.SoundRegistry;
import it.hurts.sskirillss.relics.items.relics.base.RelicItem;
import it.hurts.sskirillss.relics.items.relics.base.data.RelicData;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastStage;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastType;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilitiesData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilityData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.LevelingData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.StatData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.misc.UpgradeOperation;
import it.hurts.sskirillss.relics.items.relics.base.data.loot.LootData;
import it.hurts.sskirillss.relics.items.relics.base.data.loot.misc.LootCollections;
import it.hurts.sskirillss.relics.network.NetworkHandler;
import it.hurts.sskirillss.relics.network.packets.PacketPlayerMotion;
import it.hurts.sskirillss.relics.utils.MathUtils;
import it.hurts.sskirillss.relics.utils.NBTUtils;
import it.hurts.sskirillss.relics.utils.ParticleUtils;

import java.awt.Color;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class StellarSphere extends RelicItem implements ArcaneItem {
    public StellarSphere() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    /**
     * castActiveAbility adds an enchantment bonus to dmg and divides heal by 100, so the storm
     * receives different numbers from the ones formatValue displays.
     */
    @Override
    public RelicData constructDefaultRelicData() {
        // "stellar_radiance" has max level 0, so its stats keep their first roll. The others step up
        // linearly, for example shower radius 4 to 5 at first, plus 3 per upgrade.
        return RelicData.builder()
            .abilities(AbilitiesData.builder()
                .ability(AbilityData.builder("stellar_radiance")
                    .maxLevel(0)
                    .active(CastType.INSTANTANEOUS)
                    .stat(StatData.builder("radius")
                        .initialValue(2.0D, 4.0D)
                        .thresholdValue(4.0D, 10.0D)
                        .upgradeModifier(UpgradeOperation.ADD, 1D)
                        .formatValue(x -> MathUtils.round(x, 1)).build())
                    .stat(StatData.builder("delay")
                        .initialValue(11.0D, 16.0D)
                        .thresholdValue(11.0D, 32.0D)
                        .upgradeModifier(UpgradeOperation.ADD, 4D)
                        .formatValue(x -> (int) MathUtils.round(x, 1)).build())
                    .build())
                .ability(AbilityData.builder("stellar_ascension")
                    .maxLevel(5)
                    .active(CastType.INSTANTANEOUS)
                    .stat(StatData.builder("duration")
                        .initialValue(6.0D, 8.0D)
                        .thresholdValue(6.0D, 20.0D)
                        .upgradeModifier(UpgradeOperation.ADD, 2.4D)
                        .formatValue(x -> MathUtils.round(x, 1)).build()).build())
                .ability(AbilityData.builder("stellar_shower")
                    .active(CastType.INSTANTANEOUS)
                    .maxLevel(5)
                    .stat(StatData.builder("radius")
                        .initialValue(4.0D, 5.0D)
                        .thresholdValue(4.0D, 20.0D)
                        .upgradeModifier(UpgradeOperation.ADD, 3D)
                        .formatValue(x -> MathUtils.round(x, 1)).build())
                    .stat(StatData.builder("duration")
                        .initialValue(11.0D, 16.0D)
                        .thresholdValue(11.0D, 32.0D)
                        .upgradeModifier(UpgradeOperation.ADD, 4D)
                        .formatValue(x -> (int) MathUtils.round(x, 1)).build())
                    .stat(StatData.builder("dmg")
                        .initialValue(6.0D, 8.0D)
                        .thresholdValue(6.0D, 13.0D)
                        .upgradeModifier(UpgradeOperation.ADD, 1D)
                        .formatValue(x -> (int) MathUtils.round(x, 1)).build())
                    .stat(StatData.builder("heal")
                        .initialValue(2.0D, 3.0D)
                        .thresholdValue(2.0D, 10.0D)
                        .upgradeModifier(UpgradeOperation.ADD, 1.4D)
                        .formatValue(x -> MathUtils.round(x, 1)).build()).build())
                .build())
            .leveling(new LevelingData(100, 20, 100))
            .style(RelicStyleData.builder()
                .borders("#fffd75", "#ffbe00")
                .build())
            .loot(LootData.builder()
                .entry(LootCollections.COLD)
                .entry(ABLootCollections.LEGENDARY)
                .build())
            .build();
    }

    public void castActiveAbility(ItemStack stack, Player player, String ability, CastType type, CastStage stage) {
        Level level = player.m_20193_();
        RandomSource random = level.m_213780_();
        if (ability.equals("stellar_shower")) {
            // The storm is placed 40 blocks above the player and gets all its settings before
            // m_7967_ adds it to the level.
            StellarShowerEntity shower = new StellarShowerEntity(EntityRegistry.STELLAR_SHOWER.get(), player.m_9236_());
            Vec3 posStorm = new Vec3(player.m_20185_(), player.m_20186_() + 40, player.m_20189_());
            shower.m_146884_(posStorm);
            shower.setRadius((float) getAbilityValue(stack, "stellar_shower", "radius"));
            // Duration in seconds becomes ticks: 16 gives 320.
            shower.setLifeTime((int) (getAbilityValue(stack, "stellar_shower", "duration") * 20));
            // The value drops as points rise: 0 points give 4, 2 give round(2.6) = 3, 4 give
            // round(1.2) = 1, and 5 give round(0.5) = 1.
            shower.setFreq((int) Math.round(4 - (getAbilityPoints(stack, "stellar_shower") * 0.7)));
            // Each level of the f_44988_ enchantment adds 0.4, so level 5 adds 2 to the dmg stat.
            shower.setDmg((float) getAbilityValue(stack, "stellar_shower", "dmg") + (stack.getEnchantmentLevel(Enchantments.f_44988_) / 2.5f));
            // Heal is passed as a fraction, so a stat of 3 becomes 0.03.
            shower.setHeal((float) getAbilityValue(stack, "stellar_shower", "heal") / 100f);
            shower.m_5602_(player);
            shower.setStack(stack);
            level.m_7967_(shower);
            // A flat 600 ticks are added to the cooldown; no stat affects this value.
            addAbilityCooldown(stack, "stellar_shower", 600);
            dropAllocableExperience(player.m_9236_(), player.m_146892_(), stack, 4);
        }
        if (ability.equals("stellar_radiance")) {
            // A delay stat of 16 gives 320 ticks of aura and a 640-tick cooldown.
            int duration = (int) Math.round(getAbilityValue(stack, "stellar_radiance", "delay") * 20);
            setAbilityCooldown(stack, "stellar_radiance", duration * 2);
            NBTUtils.setInt(stack, "stellar_radiance_tick", duration);
        }
        if (ability.equals("stellar_ascension")) {
            // The countdown, packet and sound happen only where m_5776_ is false, and the
            // ServerPlayer cast relies on that. The sparks below run on both sides.
            if (!level.m_5776_()) {
                int duration = (int) Math.round(getAbilityValue(stack, "stellar_ascension", "duration") * 20);
                NBTUtils.setInt(stack, "stellar_ascension_tick", duration);
                // A motion of 2 straight up is sent to this player's client.
                NetworkHandler.sendToClient(new PacketPlayerMotion(0, 2, 0), (ServerPlayer) player);
                setAbilityCooldown(stack, "stellar_ascension", duration * 2);
                dropAllocableExperience(player.m_9236_(), player.m_146892_(), stack, 1);

                // Pitch is 1 plus half of a random float.
                level.m_5594_(null, player.m_20183_(), SoundRegistry.LEAP.get(), SoundSource.MASTER, 1F, 1F + random.m_188501_() * 0.5f);
            }

            // radius sets both the number of sparks, 4, and how far they spread.
            int radius = 4;

            for (int i = 0; i < radius; i++) {
                Vec3 direction = new Vec3(1, 0, 0);
                // A unit x vector is turned by a random angle, converted from degrees to radians,
                // and scaled by a random factor, which gives each spark its own horizontal drift.
                direction = direction.m_82524_((float) Math.toRadians(random.m_188501_() * 360f)).m_82490_(MathUtils.randomFloat(random));
                double x = MathUtils.randomFloat(random) * radius;
                // z is limited by sqrt(r² − x²), the half-width of the radius-4 circle at that x.
                // This keeps the spark inside the circle as long as both random factors stay
                // within ±1.
                double z = MathUtils.randomFloat(random) * Math.sqrt((radius * radius) - (x * x));
                Color[] colors = {
                    new Color(0, 63, 84),
                    new Color(2, 97, 129),
                    new Color(0, 46, 93),
                    new Color(0, 77, 87)
                };

                // Spark size is 1 + 4/2 = 3. Height is 2 blocks up plus a random share of a tenth
                // of radius. Vertical drift is scaled by 0.1 against 0.46 for the horizontal
                // drift.
                player.m_9236_().m_6493_(ParticleUtils.constructSimpleSpark(colors[random.m_188503_(colors.length)], (float) (1 + radius / 2D), 80, 0.96f), true, player.m_20185_() + x, player.m_20186_() + 2 + MathUtils.randomFloat(random) * radius / 10D, player.m_20189_() + z, direction.f_82479_ * 0.46D, direction.f_82480_ * 0.1D, direction.f_82481_ * 0.46D);
            }
        }
    }

    public void curioTick(String identifier, int index, LivingEntity livingEntity, ItemStack stack) {
        // Only players are handled, because the ascension branch below uses player-only members.
        if (!(livingEntity instanceof Player player))
            return;

        // A missing key reads -1, so the counter stays idle until a cast.
        int tick = NBTUtils.getInt(stack, "stellar_radiance_tick", -1);
        // A cast of 320 ticks runs this block 321 times, from 320 down to 0, and then the counter
        // rests at -1.
        if (tick >= 0) {
            tick--;
            NBTUtils.setInt(stack, "stellar_radiance_tick", tick);
            createLightingEffect(player, stack);
            Vec3 center = new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_());
            double radius = getAbilityValue(stack, "stellar_radiance", "radius");
            // Collects every entity in the box around the player grown by the radiance radius,
            // ordered by m_20238_ against the centre.
            List<Entity> found = player.m_9236_().m_6443_(Entity.class, new AABB(center, center).m_82400_(radius), e -> true)
                .stream()
                .sorted(Comparator.comparingDouble(entity -> entity.m_20238_(center)))
                .collect(Collectors.toList());
            for (Entity entity : found) {
                // Skips the player, non-living entities and targets whose level passes m_5776_.
                if (entity == player || !(entity instanceof LivingEntity livingTarget) || livingTarget.m_9236_().m_5776_())continue;

                // Both effects last one tick and are reapplied on every pass, so they end right
                // after the countdown does. The second one uses amplifier 255.
                livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1, 1, false, false));
                livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 1, 255, false, false));
            }
        }

        // A missing key reads 0 here, so a fresh stack goes through the clearing branch once and
        // then rests at -1.
        tick = NBTUtils.getInt(stack, "stellar_ascension_tick", 0);
        // With 160 set, the flag stays true after the passes that start at 160 down to 2. The pass
        // that starts at 1 sets it and then clears it in the same pass.
        if (tick > 0) {
            tick--;
            NBTUtils.setInt(stack, "stellar_ascension_tick", tick);

            // Players who pass m_7500_ are skipped both when f_35935_ is set and when it is
            // cleared, so the relic never changes the flag for them.
            if (!player.m_7500_()) {
                player.m_150110_().f_35935_ = true;
                player.m_6885_();
            }
        }
        // Runs on the pass where the countdown reaches 0. Writing -1 stops both branches until the
        // next cast.
        if (tick == 0) {
            NBTUtils.setInt(stack, "stellar_ascension_tick", -1);

            if (!player.m_7500_()) {
                player.m_150110_().f_35935_ = false;
                player.m_6885_();
            }
        }
    }

    public void createLightingEffect(Player player, ItemStack stack){
        // Draws white sparks in a cylinder at m_20318_(0f) with the radiance radius, the same
        // radius that curioTick uses for its search box.
        ParticleUtils.createCyl(ParticleUtils.constructSimpleSpark(new Color(255, 255, 255), .2f, 0, 1f), player.m_20318_(0f), player.m_9236_(), getAbilityValue(stack, "stellar_radiance", "radius"), 0.2f);
    }
}
