package com.cyronix.mralxart.arcane_abilities.items.relics;

import com.cyronix.mralxart.arcane_abilities.entities.SnowballEntity;
import com.cyronix.mralxart.arcane_abilities.entities.VortexEntity;
import com.cyronix.mralxart.arcane_abilities.init.EntityRegistry;
import com.cyronix.mralxart.arcane_abilities.items.ArcaneItem;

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
import it.hurts.sskirillss.relics.items.relics.base.data.style.TooltipData;
import it.hurts.sskirillss.relics.items.relics.base.data.style.misc.Backgrounds;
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
        return RelicData.builder()
                .abilities(AbilitiesData.builder()
                        .ability(AbilityData.builder("snowy_whirlwind")
                                .maxLevel(4)
                                .active(CastData.builder()
                                        .type(CastType.INSTANTANEOUS)
                                        .build())
                                .requiredPoints(2)
                                .stat(StatData.builder("radius")
                                        .initialValue(3D, 8D)
                                        .upgradeModifier(UpgradeOperation.ADD, 1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())
                                .stat(StatData.builder("dmg")
                                        .initialValue(32D, 14D)
                                        .upgradeModifier(UpgradeOperation.ADD, -1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())
                                .build())
                        .ability(AbilityData.builder("frosty_shackles")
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
                        .ability(AbilityData.builder("icy_projectiles")
                                .maxLevel(2)
                                .active(CastData.builder()
                                        .type(CastType.INSTANTANEOUS)
                                        .build())
                                .stat(StatData.builder("size")
                                        .initialValue(14D, 32D)
                                        .upgradeModifier(UpgradeOperation.MULTIPLY_BASE, 0.2D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())
                                .stat(StatData.builder("damage")
                                        .initialValue(30D, 20D)
                                        .upgradeModifier(UpgradeOperation.ADD, -1D)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())
                                .stat(StatData.builder("stun")
                                        .initialValue(1D, 3D)
                                        .upgradeModifier(UpgradeOperation.MULTIPLY_BASE, 0.15D)
                                        .formatValue(value -> MathUtils.round(value, 3))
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
                        .tooltip(TooltipData.builder()
                                .borderTop(5545962)
                                .borderBottom(4033239)
                                .textured(true)
                                .build())
                        .background(Backgrounds.ICY)
                        .build())
                .loot(LootData.builder()
                        .entry(LootCollections.COLD)
                        .build())
                .build();
    }

    @Override
    public void castActiveAbility(ItemStack stack, Player player, String ability, CastType type, CastStage stage) {
        Level world = player.m_20193_();

        if (ability.equals("icy_projectiles")) {
            SnowballEntity snowball = new SnowballEntity(world);
            snowball.m_5602_(player);
            snowball.m_6034_(player.m_20185_(), player.m_20188_(), player.m_20189_());
            snowball.setSize((int) getAbilityValue(stack, "icy_projectiles", "size"));
            snowball.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 1.5F, 1.0F);
            world.m_7967_(snowball);
            world.m_5594_(null, player.m_20183_(), SoundEvents.f_12473_, SoundSource.MASTER, 0.5F, 0.5F);
            spreadExperience(player, stack, 1);
            int ticks = (int) Math.round(getAbilityValue(stack, "icy_projectiles", "delay") * 20);
            setAbilityCooldown(stack, "icy_projectiles", ticks * 2);
        }

        if (ability.equals("frosty_shackles")) {
            double range = getAbilityValue(stack, "frosty_shackles", "radius");

            for (LivingEntity entity : world.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(range))) {
                if (entity.m_20149_().equals(player.m_20149_()))
                    continue;

                double dur = getAbilityValue(stack, "frosty_shackles", "duration") * 20;
                entity.m_146917_((int) (100L + Math.round(5.0 * dur)));
                entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, (int) dur, 255, false, false));
            }

            int cooldown = (int) (2 * (getAbilityValue(stack, "frosty_shackles", "duration") * 20));
            addAbilityCooldown(stack, "frosty_shackles", cooldown);
            spreadExperience(player, stack, 2);
        }

        if (ability.equals("snowy_whirlwind")) {
            VortexEntity snowstorm = new VortexEntity(EntityRegistry.VORTEX.get(), player.m_9236_());
            Vec3 posStorm = new Vec3(player.m_20185_(), player.m_20186_() + 30, player.m_20189_());
            snowstorm.m_146884_(posStorm);
            snowstorm.setRadius((float) getAbilityValue(stack, "snowy_whirlwind", "radius"));
            snowstorm.setFreq((int) Math.round(4 - getAbilityPoints(stack, "snowy_whirlwind") * 0.7));
            snowstorm.setDmg((float) getAbilityValue(stack, "snowy_whirlwind", "dmg")
                    + (float) stack.getEnchantmentLevel(Enchantments.f_44988_) / 2.5f);
            snowstorm.m_5602_(player);
            snowstorm.setStack(stack);
            world.m_7967_(snowstorm);
            addAbilityCooldown(stack, "snowy_whirlwind", 600);
            spreadExperience(player, stack, 2);
        }
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        if (!(slotContext.entity() instanceof Player player))
            return;

        Level world = player.m_20193_();
        double range = getAbilityValue(stack, "frosty_shackles", "radius");
        Color color = Color.CYAN;

        for (LivingEntity entity : world.m_45976_(LivingEntity.class, player.m_20191_().m_82400_(range))) {
            if (entity.m_20149_().equals(player.m_20149_()))
                continue;

            if (entity.m_21023_(MobEffects.f_19597_)) {
                com.cyronix.mralxart.arcane_abilities.utils.ParticleUtils.particleAABB(world,
                        ParticleUtils.constructSimpleSpark(color, 0.4F, 80, 0.85F),
                        entity.m_20191_(), 2, 0.05D, entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            }
        }
    }
}
