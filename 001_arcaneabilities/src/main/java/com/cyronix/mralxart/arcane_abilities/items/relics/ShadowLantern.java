package com.cyronix.mralxart.arcane_abilities.items.relics;

import com.cyronix.mralxart.arcane_abilities.init.ItemRegistry;
import com.cyronix.mralxart.arcane_abilities.items.ArcaneItem;
import com.cyronix.mralxart.arcane_abilities.utils.ABLootCollections;
import com.cyronix.mralxart.arcane_abilities.utils.ParticleUtils;

import it.hurts.sskirillss.relics.init.EffectRegistry;
import it.hurts.sskirillss.relics.items.relics.base.RelicItem;
import it.hurts.sskirillss.relics.items.relics.base.data.RelicData;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.CastData;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastStage;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastType;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilitiesData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilityData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.LevelingData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.StatData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.misc.UpgradeOperation;
import it.hurts.sskirillss.relics.items.relics.base.data.loot.LootData;
import it.hurts.sskirillss.relics.items.relics.base.data.loot.misc.LootCollections;
import it.hurts.sskirillss.relics.items.relics.base.data.style.StyleData;
import it.hurts.sskirillss.relics.items.relics.base.data.style.misc.Backgrounds;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import top.theillusivec4.curios.api.SlotContext;

public class ShadowLantern extends RelicItem implements ArcaneItem {

    public ShadowLantern() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public RelicData constructDefaultRelicData() {
        return RelicData.builder()
                .abilities(AbilitiesData.builder()
                        .ability(AbilityData.builder("dusk_stealth")
                                .maxLevel(4)
                                .active(CastData.builder()
                                        .type(CastType.INSTANTANEOUS)
                                        .castPredicate("dark", (player, stack) -> canHide(player))
                                        .build())
                                .requiredPoints(2)
                                .stat(StatData.builder("light")
                                        .initialValue(3D, 8D)
                                        .upgradeModifier(UpgradeOperation.ADD, 1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())
                                .stat(StatData.builder("delay")
                                        .initialValue(32D, 14D)
                                        .upgradeModifier(UpgradeOperation.ADD, -1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())
                                .stat(StatData.builder("speed")
                                        .initialValue(0.1D, 0.35D)
                                        .upgradeModifier(UpgradeOperation.MULTIPLY_BASE, 0.35D)
                                        .formatValue(value -> (int) (MathUtils.round(value, 3) * 100))
                                        .build())
                                .build())
                        .ability(AbilityData.builder("light_beam")
                                .active(CastData.builder()
                                        .type(CastType.INSTANTANEOUS)
                                        .build())
                                .stat(StatData.builder("duration")
                                        .initialValue(4D, 10D)
                                        .upgradeModifier(UpgradeOperation.ADD, 1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())
                                .stat(StatData.builder("radius")
                                        .initialValue(7D, 20D)
                                        .upgradeModifier(UpgradeOperation.MULTIPLY_BASE, 0.5D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())
                                .build())
                        .ability(AbilityData.builder("time_magic")
                                .maxLevel(10)
                                .active(CastData.builder()
                                        .type(CastType.INSTANTANEOUS)
                                        .build())
                                .stat(StatData.builder("delay")
                                        .initialValue(30D, 20D)
                                        .upgradeModifier(UpgradeOperation.ADD, -1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())
                                .build())
                        .build())
                .leveling(new LevelingData(100, 10, 200))
                .style(StyleData.builder()
                        .background(Backgrounds.CAVE).build())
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

        if (ability.equals("dusk_stealth")) {
            int ticks = (int) Math.round(getAbilityValue(stack, "dusk_stealth", "delay") * 20);
            setAbilityCooldown(stack, "dusk_stealth", ticks * 2);
            NBTUtils.setInt(stack, "dusk_stealth_tick", 200);

            Color[] clr = {new Color(25, 9, 66), new Color(17, 3, 80), new Color(37, 0, 93),
                    new Color(84, 16, 185)};
            ParticleUtils.addParticle(player, 10, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    clr);
        }

        if (ability.equals("light_beam")) {
            int duration = (int) Math.round(getAbilityValue(stack, "light_beam", "duration") * 20);
            int radius = (int) getAbilityValue(stack, "light_beam", "radius");

            setAbilityCooldown(stack, "light_beam", duration * 2);
            spreadExperience(player, stack, 1);

            Vec3 center = new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_());
            List<Entity> targets = world.m_6443_(Entity.class,
                            new AABB(center, center).m_82400_(radius), e -> true).stream()
                    .sorted(Comparator.comparingDouble(e -> e.m_20238_(center)))
                    .collect(Collectors.toList());

            for (Entity entity : targets) {
                if (entity == player || !(entity instanceof LivingEntity livEntity))
                    continue;

                if (livEntity.m_9236_().m_5776_())
                    continue;

                livEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, duration, 1, false, false));
            }

            Color[] clr = {new Color(157, 141, 255), new Color(3, 60, 80), new Color(0, 46, 93),
                    new Color(129, 105, 232)};
            ParticleUtils.addParticle(player, 10, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    clr);
        }

        if (ability.equals("time_magic")) {
            if (!world.m_5776_()) {
                ServerLevel serverWorld = (ServerLevel) world;
                if (isDayTime(serverWorld)) {
                    serverWorld.m_8615_(serverWorld.m_46468_() + 12000L);
                    int duration = (int) Math.round(getAbilityValue(stack, "time_magic", "delay") * 60 * 20);

                    setAbilityCooldown(stack, "time_magic", duration);
                    spreadExperience(player, stack, 5);
                }
            }

            Color[] clr = {new Color(25, 9, 66), new Color(17, 3, 80), new Color(37, 0, 93),
                    new Color(84, 16, 185)};
            ParticleUtils.addParticle(player, 10, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    clr);
        }
    }

    @Override
    public void curioTick(String identifier, int index, LivingEntity entity, ItemStack stack) {
        if (entity.m_9236_().m_5776_())
            return;

        int tick = NBTUtils.getInt(stack, "dusk_stealth_tick", 0);

        if (tick >= 0) {
            tick--;
            NBTUtils.setInt(stack, "dusk_stealth_tick", tick);

            if (tick < 0 || !canHide(entity)) {
                EntityUtils.removeAttribute(entity, stack, Attributes.f_22279_,
                        AttributeModifier.Operation.MULTIPLY_TOTAL);
            } else {
                entity.m_7292_(new MobEffectInstance(EffectRegistry.VANISHING.get(), 5, 0, false, false));
                EntityUtils.applyAttribute(entity, stack, Attributes.f_22279_,
                        (float) getAbilityValue(stack, "dusk_stealth", "speed"),
                        AttributeModifier.Operation.MULTIPLY_TOTAL);
            }
        }
    }

    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        EntityUtils.removeAttribute(slotContext.entity(), stack, Attributes.f_22279_,
                AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    private boolean canHide(LivingEntity entity) {
        ItemStack stack = EntityUtils.findEquippedCurio(entity, ItemRegistry.SHADOW_LANTERN.get());

        Level world = entity.m_20193_();
        BlockPos position = entity.m_20183_().m_7494_();
        double cap = getAbilityValue(stack, "dusk_stealth", "light");

        return !stack.m_41619_()
                && world.m_45517_(LightLayer.BLOCK, position)
                + world.m_45517_(LightLayer.SKY, position) / 2.0 <= (world.m_46462_() ? cap * 1.5 : cap);
    }

    public static boolean isDayTime(ServerLevel level) {
        long timeOfDay = level.m_46468_() % 24000L;
        return timeOfDay >= 0L && timeOfDay < 12000L;
    }
}
