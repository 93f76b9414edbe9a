/*
 * A wearable relic with three cast abilities. dusk_stealth can only be cast where canHide finds
 * the wearer dark enough. It starts a 200-tick NBT counter, and while the counter runs curioTick
 * keeps applying the relics VANISHING effect and a speed modifier as long as the wearer stays
 * dark. light_beam gives nearby living entities a timed effect. time_magic advances the server's
 * day time by half a day when isDayTime holds. onUnequip removes any speed modifier curioTick left
 * behind, and canHide looks the lantern up through ItemRegistry to compare local light against the
 * light stat.
 */
package com.cyronix.mralxart.dungeonecho.items;

import com.cyronix.mralxart.dungeonecho.init.ItemRegistry;
import com.cyronix.mralxart.dungeonecho.utils.ParticleUtils;

import it.hurts.sskirillss.relics.client.tooltip.base.RelicStyleData;
import it.hurts.sskirillss.relics.init.EffectRegistry;
import it.hurts.sskirillss.relics.items.relics.base.RelicItem;
import it.hurts.sskirillss.relics.items.relics.base.data.base.RelicData;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.AbilityCastPredicate;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.AbilityCastStage;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.AbilityCastType;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.data.PredicateInfo;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.RelicAbilityData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.RelicAbilityEntry;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.RelicAbilityStat;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.RelicLevelingData;
import it.hurts.sskirillss.relics.items.relics.base.utils.AbilityUtils;
import it.hurts.sskirillss.relics.items.relics.base.utils.LevelingUtils;
import it.hurts.sskirillss.relics.utils.DurabilityUtils;
import it.hurts.sskirillss.relics.utils.EntityUtils;
import it.hurts.sskirillss.relics.utils.MathUtils;
import it.hurts.sskirillss.relics.utils.NBTUtils;
import it.hurts.sskirillss.relics.utils.RelicsTab;

import java.awt.Color;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import top.theillusivec4.curios.api.SlotContext;

public class ShadowLantern extends RelicItem {
    /**
     * Only dusk_stealth is gated by a predicate and needs 2 points to upgrade. Its light stat is
     * the darkness threshold canHide reads, delay sets its cooldown, and speed feeds the movement
     * modifier; speed is displayed multiplied by 100. light_beam and time_magic can be cast
     * anywhere.
     */
    protected final RelicData data = RelicData.builder()
            .abilityData(RelicAbilityData.builder()
                    .ability("dusk_stealth", RelicAbilityEntry.builder()
                            .maxLevel(4)
                            .active(AbilityCastType.INSTANTANEOUS, AbilityCastPredicate.builder()
                                    .predicate("dark", data -> PredicateInfo.builder().condition(canHide(data.getPlayer())).build())
                                    .build())
                            .requiredPoints(2)
                            .stat("light", RelicAbilityStat.builder()
                                    .initialValue(3D, 8D)
                                    .upgradeModifier(RelicAbilityStat.Operation.ADD, 1D)
                                    .formatValue(value -> (int) MathUtils.round(value, 0))
                                    .build())
                            .stat("delay", RelicAbilityStat.builder()
                                    .initialValue(32D, 14D)
                                    .upgradeModifier(RelicAbilityStat.Operation.ADD, -1D)
                                    .formatValue(value -> (int) MathUtils.round(value, 0))
                                    .build())
                            .stat("speed", RelicAbilityStat.builder()
                                    .initialValue(0.1D, 0.35D)
                                    .upgradeModifier(RelicAbilityStat.Operation.MULTIPLY_BASE, 0.35D)
                                    .formatValue(value -> (int) (MathUtils.round(value, 3) * 100))
                                    .build())
                            .build())
                    .ability("light_beam", RelicAbilityEntry.builder()
                            .active(AbilityCastType.INSTANTANEOUS)
                            .stat("duration", RelicAbilityStat.builder()
                                    .initialValue(4D, 10D)
                                    .upgradeModifier(RelicAbilityStat.Operation.ADD, 1D)
                                    .formatValue(value -> (int) MathUtils.round(value, 0))
                                    .build())
                            .stat("radius", RelicAbilityStat.builder()
                                    .initialValue(7D, 20D)
                                    .upgradeModifier(RelicAbilityStat.Operation.MULTIPLY_BASE, 0.5D)
                                    .formatValue(value -> (int) MathUtils.round(value, 0))
                                    .build())
                            .build())
                    .ability("time_magic", RelicAbilityEntry.builder()
                            .maxLevel(10)
                            .active(AbilityCastType.INSTANTANEOUS)
                            .stat("delay", RelicAbilityStat.builder()
                                    .initialValue(30D, 20D)
                                    .upgradeModifier(RelicAbilityStat.Operation.ADD, -1D)
                                    .formatValue(value -> (int) MathUtils.round(value, 0))
                                    .build())
                            .build())
                    .build())
            .levelingData(new RelicLevelingData(100, 10, 200))
            .styleData(RelicStyleData.builder()
                    .borders("#fffd75", "#ffbe00")
                    .build())
            .build();

    /**
     * One item per stack, placed in the relics tab, with EPIC rarity.
     */
    public ShadowLantern() {
        super(new Properties()
                .m_41487_(1)
                .m_41491_(RelicsTab.RELICS_TAB)
                .m_41497_(Rarity.EPIC));
    }

    @Override
    public RelicData getRelicData() {
        return this.data;
    }

    @Override
    public void castActiveAbility(ItemStack stack, Player player, String ability, AbilityCastType type, AbilityCastStage stage) {
        // All three branches below read this level, and time_magic only acts on it on the server.
        Level world = player.m_20193_();
        if (ability.equals("dusk_stealth")) {
            // Converts the delay stat from seconds to ticks, then doubles it for the cooldown.
            // Example: delay 20 gives 400 ticks, so the cooldown is 800.
            int delay = (int) Math.round(AbilityUtils.getAbilityValue(stack, "dusk_stealth", "delay") * 20);
            AbilityUtils.setAbilityCooldown(stack, "dusk_stealth", delay * 2);
            // curioTick counts this down from 200 to -1 over 201 passes. While it is non-negative,
            // the wearer keeps the stealth effects as long as it stays dark.
            NBTUtils.setInt(stack, "dusk_stealth_tick", 200);
            Color[] colors = {
                    new Color(25, 9, 66),
                    new Color(17, 3, 80),
                    new Color(37, 0, 93),
                    new Color(84, 16, 185)
            };
            ParticleUtils.addParticle(player, 10, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), colors);
        }
        if (ability.equals("light_beam")) {
            // Duration is the stat times 20 ticks, and the cooldown below is twice that. Example:
            // duration 5 gives a 100-tick effect and a 200-tick cooldown. The radius stat is
            // truncated to a whole number of blocks.
            int duration = (int) Math.round(AbilityUtils.getAbilityValue(stack, "light_beam", "duration") * 20);
            int radius = (int) AbilityUtils.getAbilityValue(stack, "light_beam", "radius");
            AbilityUtils.setAbilityCooldown(stack, "light_beam", duration * 2);
            LevelingUtils.addExperience(player, stack, 1);
            Vec3 center = new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_());
            // A zero-size box at the player's feet is grown by radius on every axis, giving a cube
            // 2 * radius wide. Results are sorted by squared distance, which only sets the order
            // in which effects are applied.
            List<Entity> entitiesFound = world.m_6443_(Entity.class, new AABB(center, center).m_82400_(radius), e -> true)
                    .stream()
                    .sorted(Comparator.comparingDouble(entity -> entity.m_20238_(center)))
                    .collect(Collectors.toList());
            for (Entity entity : entitiesFound) {
                // Skips the caster and any non-living entity, and applies effects only when the
                // entity's level is not client side. The effect is given at amplifier 1 for the
                // computed duration, with ambient and visible both false.
                if (entity != player && entity instanceof LivingEntity livingEntity && !livingEntity.f_19853_.m_5776_()) {
                    livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, duration, 1, false, false));
                }
            }
            Color[] colors = {
                    new Color(157, 141, 255),
                    new Color(3, 60, 80),
                    new Color(0, 46, 93),
                    new Color(129, 105, 232)
            };
            ParticleUtils.addParticle(player, 10, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), colors);
        }
        if (ability.equals("time_magic")) {
            // Time is changed only on the server. The particle call below still runs on either
            // side, whether or not it was day.
            if (!world.m_5776_()) {
                ServerLevel serverWorld = (ServerLevel) world;
                if (isDayTime(serverWorld)) {
                    // Adds half of a 24000-tick day. Example: a day time of 30000 (6000 into the
                    // day) becomes 42000, which isDayTime reads as 18000, or night. The cooldown
                    // and the 5 experience are only given when this branch runs.
                    serverWorld.m_8615_(serverWorld.m_46468_() + 12000L);
                    // The delay stat is scaled by 60 and then by 20 ticks. Example: delay 25 gives
                    // 30000 ticks of cooldown.
                    int duration = (int) Math.round(AbilityUtils.getAbilityValue(stack, "time_magic", "delay") * 60D * 20D);
                    AbilityUtils.setAbilityCooldown(stack, "time_magic", duration);
                    LevelingUtils.addExperience(player, stack, 5);
                }
            }
            Color[] colors = {
                    new Color(25, 9, 66),
                    new Color(17, 3, 80),
                    new Color(37, 0, 93),
                    new Color(84, 16, 185)
            };
            ParticleUtils.addParticle(player, 10, player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), colors);

        }
    }

    @Override
    public void curioTick(String identifier, int index, LivingEntity entity, ItemStack stack) {
        entity.m_20193_();
        // For a stack never cast, this reads the default 0, so it gets one pass. That pass drops
        // to -1 and removes the modifier.
        int tick = NBTUtils.getInt(stack, "dusk_stealth_tick", 0);
        if (tick >= 0) {
            tick--;
            NBTUtils.setInt(stack, "dusk_stealth_tick", tick);
            // Leaving the dark or the last pass drops the speed modifier. Staying dark reapplies the
            // 5-tick effect every tick, so it holds while the counter runs.
            if (tick < 0 || !canHide(entity)) {
                EntityUtils.removeAttribute(entity, stack, Attributes.f_22279_, AttributeModifier.Operation.MULTIPLY_TOTAL);
            } else {
                entity.m_7292_(new MobEffectInstance(EffectRegistry.VANISHING.get(), 5, 0, false, false));
                // The speed value is read fresh on every pass, so an upgrade made mid-run takes
                // effect on the next tick.
                EntityUtils.applyAttribute(entity, stack, Attributes.f_22279_, (float) AbilityUtils.getAbilityValue(stack, "dusk_stealth", "speed"), AttributeModifier.Operation.MULTIPLY_TOTAL);
            }
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        // Removes the modifier curioTick may have left, when the lantern comes off while the
        // counter runs.
        EntityUtils.removeAttribute(slotContext.entity(), stack, Attributes.f_22279_, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    // Dark enough when block light plus half the sky light stays under the threshold, which is raised at night
    private static boolean canHide(LivingEntity entity) {
        // Looks up the lantern the entity is wearing. The checks that it is not empty and not
        // broken come first in the result, so an unworn or broken lantern never counts as dark.
        ItemStack stack = EntityUtils.findEquippedCurio(entity, ItemRegistry.SHADOW_LANTERN.get());
        Level world = entity.m_20193_();
        // Samples the light one block above the entity's block position.
        BlockPos position = entity.m_20183_().m_7494_();
        double light = AbilityUtils.getAbilityValue(stack, "dusk_stealth", "light");
        // Example: block light 4 and sky light 6 give 4 + 3 = 7. With a light stat of 6 this fails
        // by day (7 > 6) but passes at night, where the threshold becomes 9.
        return !stack.m_41619_() && !DurabilityUtils.isBroken(stack) && world.m_45517_(LightLayer.BLOCK, position) + world.m_45517_(LightLayer.SKY, position) / 2.0 <= (world.m_46462_() ? light * 1.5 : light);
    }

    /**
     * True for the first 12000 ticks of each 24000-tick cycle. Example: 30000 % 24000 = 6000,
     * which is day. A negative day time gives a negative remainder, so it returns false.
     */
    public static boolean isDayTime(ServerLevel level) {
        long timeOfDay = level.m_46468_() % 24000;
        return timeOfDay >= 0 && timeOfDay < 12000;
    }
}
