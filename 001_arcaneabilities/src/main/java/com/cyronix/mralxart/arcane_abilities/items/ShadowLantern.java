/*
 * Defines a wearable relic with three cast abilities and a per-tick hook that keeps one of them
 * going. constructDefaultRelicData sets the stats. castActiveAbility reads them through
 * getAbilityValue to set cooldowns, apply effects or move the level's time. dusk_stealth passes
 * control to curioTick through the integer "dusk_stealth_tick" stored on the stack. curioTick and
 * onUnequip add and remove one speed modifier tied to the stack, and canHide gives the cast
 * predicate and the tick the same darkness test.
 */
package com.cyronix.mralxart.arcane_abilities.items;

import com.cyronix.mralxart.arcane_abilities.init.ItemRegistry;
import com.cyronix.mralxart.arcane_abilities.utils.ABLootCollections;
import com.cyronix.mralxart.arcane_abilities.utils.ParticleUtils;

import it.hurts.sskirillss.relics.client.tooltip.base.RelicStyleData;
import it.hurts.sskirillss.relics.init.EffectRegistry;
import it.hurts.sskirillss.relics.items.relics.base.RelicItem;
import it.hurts.sskirillss.relics.items.relics.base.data.RelicData;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.CastPredicate;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastStage;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastType;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilitiesData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilityData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.LevelingData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.StatData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.misc.UpgradeOperation;
import it.hurts.sskirillss.relics.items.relics.base.data.loot.LootData;
import it.hurts.sskirillss.relics.items.relics.base.data.loot.misc.LootCollections;
import it.hurts.sskirillss.relics.utils.EntityUtils;
import it.hurts.sskirillss.relics.utils.MathUtils;
import it.hurts.sskirillss.relics.utils.NBTUtils;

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

/**
 *
 * Shadow Lantern relic:<br>
 * <b> dusk_stealth </b>: While the wearer stays in darkness, grants vanishing and a movement speed bonus for a while. Active.<br>
 * <b> light_beam </b>: Makes nearby living entities glow. Active.<br>
 * <b> time_magic </b>: During the day, advances time by half a day. Active.<br>
 *
 * */
public class ShadowLantern extends RelicItem implements ArcaneItem{
    public ShadowLantern(){
        super(new Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public RelicData constructDefaultRelicData() {
        // Each stat starts from its initialValue pair and its upgrade modifier moves it per level.
        // The delay stats use ADD of -1, so a 20 second delay becomes 18 after two upgrades. Speed
        // is a fraction shown as a whole percent, so 0.25 displays as 25. dusk_stealth can only be
        // cast while canHide reports the wearer dark enough.
        return RelicData.builder()
            .abilities(AbilitiesData.builder()
                .ability(AbilityData.builder("dusk_stealth").maxLevel(4)
                    .active(CastType.INSTANTANEOUS, CastPredicate.builder()
                        .predicate("dark", data -> canHide(data.getPlayer())).build())
                    .requiredPoints(2)
                    .stat(StatData.builder("light")
                        .initialValue(3.0D, 8.0D)
                        .upgradeModifier(UpgradeOperation.ADD, 1)
                        .formatValue(value -> (int) MathUtils.round(value, 0))
                        .build())
                    .stat(StatData.builder("delay")
                        .initialValue(32.0D, 14.0D)
                        .upgradeModifier(UpgradeOperation.ADD, -1)
                        .formatValue(value -> (int) MathUtils.round(value, 0))
                        .build())
                    .stat(StatData.builder("speed")
                        .initialValue(0.1D, 0.35D)
                        .upgradeModifier(UpgradeOperation.MULTIPLY_BASE, 0.35)
                        .formatValue(value -> (int) (MathUtils.round(value, 3) * 100))
                        .build())
                    .build())
                .ability(AbilityData.builder("light_beam")
                    .active(CastType.INSTANTANEOUS)
                    .stat(StatData.builder("duration")
                        .initialValue(4.0D, 10.0D)
                        .upgradeModifier(UpgradeOperation.ADD, 1)
                        .formatValue(value -> (int) MathUtils.round(value, 0))
                        .build())
                    .stat(StatData.builder("radius")
                        .initialValue(7.0D, 20.0D)
                        .upgradeModifier(UpgradeOperation.MULTIPLY_BASE, 0.5)
                        .formatValue(value -> (int) MathUtils.round(value, 0))
                        .build())
                    .build())
                .ability(AbilityData.builder("time_magic").maxLevel(10)
                    .active(CastType.INSTANTANEOUS)
                    .stat(StatData.builder("delay")
                        .initialValue(30.0D, 20.0D)
                        .upgradeModifier(UpgradeOperation.ADD, -1)
                        .formatValue(value -> (int) MathUtils.round(value, 0))
                        .build())
                    .build())
                .build())
            .leveling(new LevelingData(100, 10, 200))
            .style(RelicStyleData.builder()
                .borders("#fffd75", "#ffbe00")
                .build())
            .loot(LootData.builder()
                .entry(ABLootCollections.RARE)
                .entry(ABLootCollections.LEGENDARY)
                .entry(LootCollections.ANTHROPOGENIC)
                .build())
            .build();
    }

    @Override
    public void castActiveAbility(ItemStack stack, Player player, String ability, CastType type, CastStage stage) {
        Level world = player.m_20193_();
        //id = dusk_stealth
        if(ability.equals("dusk_stealth")){
            // Stats are in seconds and multiplied by 20 to get ticks. A delay of 20 gives 400
            // ticks and a cooldown of 800.
            int delay = (int) Math.round(getAbilityValue(stack, "dusk_stealth", "delay") * 20);
            setAbilityCooldown(stack, "dusk_stealth",  delay * 2);
            // Starts a fixed 200-pass countdown that does not depend on the delay stat; curioTick
            // counts it down to keep the stealth bonus running.
            NBTUtils.setInt(stack, "dusk_stealth_tick", 100 * 2);

            //super effect
            Color[] colors = {
                new Color(25, 9, 66),
                new Color(17, 3, 80),
                new Color(37, 0, 93),
                new Color(84, 16, 185)
            };

            // Particles spawn one block above the player's position, as in the other two
            // abilities, each with its own colour array.
            ParticleUtils.addParticle(player, 10, player.m_20185_(),player.m_20186_() + 1,player.m_20189_(), colors);
        }
        //id = light_beam
        if(ability.equals("light_beam")){
            int duration = (int) Math.round(getAbilityValue(stack, "light_beam", "duration") * 20);
            // The cast to int drops the fraction, so a radius of 10.5 becomes 10.
            int radius = (int) getAbilityValue(stack, "light_beam", "radius");
            // The cooldown is twice the effect length, so a duration of 6 seconds gives 120 ticks
            // and a 240-tick cooldown.
            setAbilityCooldown(stack, "light_beam", duration * 2);
            dropAllocableExperience(player.m_9236_(), player.m_146892_(), stack, 1);

            Vec3 center = new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_());
            // Collects every entity in the box around the player grown by radius, ordered by
            // m_20238_ against the centre. Every target gets the same effect, so the order does
            // not change the result.
            List<Entity> found = world.m_6443_(Entity.class, new AABB(center, center).m_82400_(radius), e -> true)
                .stream()
                .sorted(Comparator.comparingDouble(entity -> entity.m_20238_(center)))
                .collect(Collectors.toList());
            for (Entity entity : found) {
                // Skips the caster, non-living entities and any target whose level passes m_5776_.
                // This is the same check that must fail before time_magic treats its level as a
                // ServerLevel.
                if (entity == player || !(entity instanceof LivingEntity livingTarget) || livingTarget.m_9236_().m_5776_())continue;

                // Duration is already in ticks; amplifier 1, with both trailing flags false.
                livingTarget.m_7292_(new MobEffectInstance(MobEffects.f_19619_, (int) duration, 1, false, false));
            }

            //super effect
            Color[] colors = {
                new Color(157, 141, 255),
                new Color(3, 60, 80),
                new Color(0, 46, 93),
                new Color(129, 105, 232)
            };

            ParticleUtils.addParticle(player, 10, player.m_20185_(),player.m_20186_() + 1,player.m_20189_(), colors);
        }
        //id = time_magic
        if(ability.equals("time_magic")) {
            // Time only changes where m_5776_ is false, and the ServerLevel cast below relies on
            // that.
            if (!world.m_5776_()) {
                ServerLevel serverWorld = (ServerLevel) world;
                // At night nothing in this block runs, so there is no time change, cooldown or
                // experience, but the particles below still play.
                if (isDayTime(serverWorld)) {
                    // Adds half of the 24000-tick cycle: a reading of 3000 becomes 15000, past the
                    // 12000 boundary that isDayTime uses.
                    long newTime = serverWorld.m_46468_() + 12000;
                    serverWorld.m_8615_(newTime);
                    final int CONSTANT = 60;
                    // This delay is in minutes: CONSTANT turns it into seconds and 20 turns those
                    // into ticks, so 25 gives 30000 ticks.
                    int duration = (int) Math.round(getAbilityValue(stack, "time_magic", "delay") * CONSTANT * 20);
                    setAbilityCooldown(stack, "time_magic", duration);
                    dropAllocableExperience(player.m_9236_(), player.m_146892_(), stack, 5);
                }
            }
            //super effect
            Color[] colors = {
                new Color(25, 9, 66),
                new Color(17, 3, 80),
                new Color(37, 0, 93),
                new Color(84, 16, 185)
            };

            ParticleUtils.addParticle(player, 10, player.m_20185_(),player.m_20186_() + 1,player.m_20189_(), colors);
        }
    }

    /**
     * Each tick, while the counter is at zero or above, the speed bonus and the short vanishing
     * effect are refreshed only if the wearer is still dark enough. Otherwise, and on the last
     * pass, the bonus is removed.
     */
    public void curioTick(String identifier, int index, LivingEntity entity, ItemStack stack) {
        // A missing key reads 0, so on a fresh stack the first pass drops the counter to -1 and
        // removes the modifier once. After that the counter stays at -1 until the next cast.
        int tick = NBTUtils.getInt(stack, "dusk_stealth_tick", 0);
        if(tick >= 0){
            tick--;
            NBTUtils.setInt(stack, "dusk_stealth_tick", tick);

            // With 200 set, the passes from 200 down to 1 refresh the bonus and the pass that
            // reaches -1 removes it. Leaving the dark removes the bonus, but the countdown keeps
            // running, so returning to darkness before it ends brings the bonus back.
            if(tick < 0 || !canHide(entity))EntityUtils.removeAttribute(entity, stack, Attributes.f_22279_, AttributeModifier.Operation.MULTIPLY_TOTAL);
            else {
                // Vanishing lasts only 5 ticks, so it fades soon after the refreshes stop.
                entity.m_7292_(new MobEffectInstance(EffectRegistry.VANISHING.get(),5, 0, false, false));
                // The modifier is tied to this stack, which lets the removeAttribute calls here
                // and in onUnequip find the same one.
                EntityUtils.applyAttribute(entity, stack, Attributes.f_22279_, (float) getAbilityValue(stack, "dusk_stealth", "speed"), AttributeModifier.Operation.MULTIPLY_TOTAL);
            }
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        // Removes the speed modifier as the item comes off, so the bonus does not outlast the item
        // even if the countdown was still running.
        EntityUtils.removeAttribute(slotContext.entity(), stack, Attributes.f_22279_, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    private boolean canHide(LivingEntity entity) {
        // Looks up the equipped lantern instead of taking a stack, because the cast predicate only
        // has the player.
        ItemStack stack = EntityUtils.findEquippedCurio(entity, ItemRegistry.SHADOW_LANTERN.get());
        Level world = entity.m_20193_();
        BlockPos position = entity.m_20183_().m_7494_();

        double light = getAbilityValue(stack, "dusk_stealth", "light");

        // Only the sky light is halved. With light 4, block 2 and sky 6 the sum is 5, which fails;
        // when m_46462_ is true the limit becomes 6 and the same reading passes. The method
        // returns false when the found stack's m_41619_ check is true.
        return !stack.m_41619_() &&
            world.m_45517_(LightLayer.BLOCK, position) + world.m_45517_(LightLayer.SKY, position) / 2.0D <= (world.m_46462_() ? light * 1.5 : light);
    }

    public static boolean isDayTime(ServerLevel level) {
        // Java's % keeps the sign of the left operand, so a negative time gives a negative
        // remainder and counts as not day. 30000 gives 6000, which counts as day.
        long timeOfDay = level.m_46468_() % 24000L;
        return timeOfDay >= 0 && timeOfDay < 12000L;
    }
}
