/*
 * Builds an ice relic with three instant abilities, which the relic framework sends to
 * castActiveAbility by name; their strength comes from stats declared in
 * constructDefaultRelicData. icy_projectiles launches a SnowballEntity whose size comes from a
 * stat. frosty_shackles gives nearby living entities MobEffects.f_19597_ at amplifier 255 and an
 * m_146917_ value. snowy_whirlwind spawns a VortexEntity high above the caster, set up with
 * radius, frequency, damage, owner and the stack. While the item is worn in a curio slot,
 * curioTick marks entities inside the frosty_shackles radius that carry the same effect, so that
 * one radius stat drives both the cast and the marker.
 */
package com.cyronix.mralxart.arcane_abilities.items;

import com.cyronix.mralxart.arcane_abilities.entities.SnowballEntity;
import com.cyronix.mralxart.arcane_abilities.entities.VortexEntity;
import com.cyronix.mralxart.arcane_abilities.init.EntityRegistry;

import it.hurts.sskirillss.relics.client.tooltip.base.RelicStyleData;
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
import it.hurts.sskirillss.relics.utils.MathUtils;
import it.hurts.sskirillss.relics.utils.ParticleUtils;

import java.awt.Color;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import top.theillusivec4.curios.api.SlotContext;

public class IcyCrystal extends RelicItem implements ArcaneItem {

    public IcyCrystal() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public RelicData constructDefaultRelicData() {
        // Each stat gets an initialValue pair and an upgrade modifier, and getAbilityValue later
        // reads the result by ability and stat name. Most stats are displayed rounded to whole
        // numbers; stun is rounded to three decimals.
        return RelicData.builder()
                .abilities(AbilitiesData.builder()
                        .ability(AbilityData.builder("snowy_whirlwind")
                                .maxLevel(4)
                                .active(CastType.INSTANTANEOUS)
                                .requiredPoints(2)
                                .stat(StatData.builder("radius")
                                        .initialValue(3D, 8D)
                                        .upgradeModifier(UpgradeOperation.ADD, 1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build()
                                )
                                .stat(StatData.builder("dmg")
                                        .initialValue(32D, 14D)
                                        .upgradeModifier(UpgradeOperation.ADD, -1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build()
                                )
                                .build())
                        .ability(AbilityData.builder("frosty_shackles")
                                .active(CastType.INSTANTANEOUS)
                                .stat(StatData.builder("duration")
                                        .initialValue(4D, 10D)
                                        .upgradeModifier(UpgradeOperation.ADD, 1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build()
                                )
                                .stat(StatData.builder("radius")
                                        .initialValue(7D, 20D)
                                        .upgradeModifier(UpgradeOperation.MULTIPLY_BASE, 0.5D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build()
                                )
                                .build())
                        .ability(AbilityData.builder("icy_projectiles")
                                .maxLevel(2)
                                .active(CastType.INSTANTANEOUS)
                                .stat(StatData.builder("size")
                                        .initialValue(14D, 32D)
                                        .upgradeModifier(UpgradeOperation.MULTIPLY_BASE, 0.20D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build()
                                )
                                .stat(StatData.builder("damage")
                                        .initialValue(30D, 20D)
                                        .upgradeModifier(UpgradeOperation.ADD, -1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build()
                                )
                                .stat(StatData.builder("stun")
                                        .initialValue(1D, 3D)
                                        .upgradeModifier(UpgradeOperation.MULTIPLY_BASE, 0.15D)
                                        .formatValue(value -> MathUtils.round(value, 3))
                                        .build()
                                )
                                .stat(StatData.builder("delay")
                                        .initialValue(30D, 20D)
                                        .upgradeModifier(UpgradeOperation.ADD, -1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build()
                                )
                                .build())

                        .build()
                )
                .leveling(new LevelingData(100, 10, 200))
                .style(RelicStyleData.builder()
                        .borders("#fffd75", "#ffbe00")
                        .build()
                )
                .loot(LootData.builder()
                        .entry(LootCollections.COLD)
                        .build()
                )
                .build();
    }

    @Override
    public void castActiveAbility(ItemStack stack, Player player, String ability, CastType type, CastStage stage) {
        // Every branch below uses this level to spawn entities, play sounds or search for
        // entities.
        Level level = player.m_20193_();

        if (ability.equals("icy_projectiles")) {
            SnowballEntity entity = new SnowballEntity(level);

            entity.m_5602_(player);
            entity.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
            // The size stat is truncated to an int before it reaches the entity, so 14.9 becomes
            // 14.
            entity.setSize((int) getAbilityValue(stack, "icy_projectiles", "size"));
            // The projectile starts at the player and is aimed from the player's m_146909_ and
            // m_146908_ values, with 1.5 and 1 as the last two arguments.
            entity.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.5F, 1F);

            level.m_7967_(entity);

            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12473_, SoundSource.MASTER, 0.5f, 0.5f);

            dropAllocableExperience(player.m_9236_(), player.m_146892_(), stack, 1);

            // The delay is turned into ticks with * 20, and the cooldown is doubled after that. A
            // delay of 25 gives round(500) * 2 = 1000.
            int duration = (int) Math.round(getAbilityValue(stack, "icy_projectiles", "delay") * 20);

            setAbilityCooldown(stack, "icy_projectiles", duration * 2);
        }
        if (ability.equals("frosty_shackles")) {
            double radius = getAbilityValue(stack, "frosty_shackles", "radius");

            // The search box is the caster's bounding box grown by the radius stat on every side,
            // so it is a box rather than a sphere.
            for (LivingEntity entity : level.m_45976_(LivingEntity.class,
                    player.m_20191_().m_82400_(radius))) {
                // The caster is skipped by comparing m_20149_ strings, so the shackles never hit
                // their own user.
                if (!entity.m_20149_().equals(player.m_20149_())) {
                    // The stat is read again for each entity, but it gives the same value every
                    // time: the stat times 20.
                    double duration = getAbilityValue(stack, "frosty_shackles", "duration") * 20;
                    // For example, a duration stat of 4 gives 80, so this value is 100 + round(5 *
                    // 80) = 500. The effect below lasts 80 at amplifier 255, and both boolean
                    // flags are false.
                    entity.m_146917_((int) (100L + Math.round(5 * duration)));
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, (int) duration, 255, false, false));
                }
            }
            // The cooldown is added rather than set, and equals twice the effect length. With a
            // duration stat of 4, that is 4 * 20 * 2 = 160.
            addAbilityCooldown(stack, "frosty_shackles", (int) (getAbilityValue(stack, "frosty_shackles", "duration") * 20 * 2));

            // Two experience are dropped no matter how many entities were caught, including none.
            dropAllocableExperience(player.m_9236_(), player.m_146892_(), stack, 2);
        }
        if (ability.equals("snowy_whirlwind")) {
            VortexEntity shower = new VortexEntity(EntityRegistry.VORTEX.get(), player.m_9236_());

            // The vortex is placed 30 blocks above the caster's m_20186_ value, with the other two
            // coordinates unchanged.
            Vec3 posStorm = new Vec3(player.m_20185_(), player.m_20186_() + 30, player.m_20189_());
            shower.m_146884_(posStorm);
            shower.setRadius((float) getAbilityValue(stack, "snowy_whirlwind", "radius"));
            // More points in the ability lower the frequency value. With 2 points, round(4 - 1.4)
            // = round(2.6) = 3; with 4 points, round(1.2) = 1.
            shower.setFreq((int) Math.round(4 - getAbilityPoints(stack, "snowy_whirlwind") * 0.7));
            // The damage stat gets an enchantment bonus of its level divided by 2.5. Level 3 adds
            // 1.2, so a stat of 20 becomes 21.2.
            shower.setDmg((float) getAbilityValue(stack, "snowy_whirlwind", "dmg") + stack.getEnchantmentLevel(Enchantments.f_44988_)/2.5F);
            shower.m_5602_(player);
            // The vortex keeps a reference to the casting stack and the caster, which the
            // VortexEntity code can use after this method returns.
            shower.setStack(stack);
            level.m_7967_(shower);

            // A fixed 600 is added, unaffected by stats or points.
            addAbilityCooldown(stack, "snowy_whirlwind", 600);

            // Two experience are granted per whirlwind cast, the same amount as frosty_shackles.
            dropAllocableExperience(player.m_9236_(), player.m_146892_(), stack, 2);
        }
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // Only players get the marker effect; any other wearer does nothing here.
        if (slotContext.entity() instanceof Player player) {
            Level level = player.m_20193_();

            // This reuses the frosty_shackles radius, so upgrading that stat also widens the area
            // that is checked every tick.
            double radius = getAbilityValue(stack, "frosty_shackles", "radius");

            for (LivingEntity entity : level.m_45976_(LivingEntity.class,
                    player.m_20191_().m_82400_(radius))) {
                // This runs on every tick, but only entities still under the effect from
                // frosty_shackles match, so the sparks stop once the effect ends. The caster is
                // excluded the same way as in the cast.
                if (!entity.m_20149_().equals(player.m_20149_()) && entity.m_21023_(MobEffects.f_19597_)) {
                    Color color1 =Color.CYAN;
                    // Cyan sparks with size 0.4, lifetime 80 and 0.85 are spread over the entity's
                    // bounding box, using the count of 2, the spread of 0.05 and the entity's
                    // coordinates.
                    com.cyronix.mralxart.arcane_abilities.utils.ParticleUtils.particleAABB(level, ParticleUtils.constructSimpleSpark(color1,0.4F, 80, 0.85F),
                            entity.m_20191_(), 2, 0.05,  entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
                }
            }
        }
    }
}
