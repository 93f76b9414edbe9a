/*
 * Defines a boot relic with two toggleable abilities (light_step, air_strike) and one instant
 * ability (parachute_descent), along with leveling, style and loot settings. castActiveAbility
 * handles only parachute_descent, giving the wearer a timed effect followed by a cooldown. The
 * toggleable abilities have no cast code here. Instead, a nested Forge event subscriber catches a
 * player's fall, finds the equipped boot, and checks which abilities are ticking. light_step
 * scales fall damage and heals, and air_strike damages living entities around the landing spot.
 */
package com.cyronix.mralxart.arcane_abilities.items.relics;

import com.cyronix.mralxart.arcane_abilities.init.ItemRegistry;
import com.cyronix.mralxart.arcane_abilities.items.ArcaneItem;
import com.cyronix.mralxart.arcane_abilities.utils.ABLootCollections;

import it.hurts.sskirillss.relics.items.relics.base.IRelicItem;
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
import it.hurts.sskirillss.relics.utils.ParticleUtils;

import java.awt.Color;

import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class WeightlessBootItem extends RelicItem implements ArcaneItem {
    public WeightlessBootItem() {
        super(new Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC));
    }
    /**
     * The stat keys here are the strings read by castActiveAbility and GeneralEvents. The
     * light_step "modifier" becomes a 25% fall-damage reduction per whole point in onLivingFall.
     */
    @Override
    public RelicData constructDefaultRelicData() {
        return RelicData.builder()
                .abilities(AbilitiesData.builder()


                        .ability(AbilityData.builder("light_step")
                                .maxLevel(3)
                                .active(CastData.builder()
                                        .type(CastType.TOGGLEABLE)
                                        .build())
                                .stat(StatData.builder("modifier")
                                        .initialValue(0.0D, 3.0D)
                                        .upgradeModifier(UpgradeOperation.ADD, 1)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())
                                .stat(StatData.builder("heal")
                                        .initialValue(0.0D, 1.0D)
                                        .upgradeModifier(UpgradeOperation.ADD, 1)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())
                                .build())

                        .ability(AbilityData.builder("parachute_descent")
                                .maxLevel(5)
                                .active(CastData.builder()
                                        .type(CastType.INSTANTANEOUS)
                                        .build())
                                .stat(StatData.builder("delay")
                                        .initialValue(5.0D, 10.0D)
                                        .upgradeModifier(UpgradeOperation.ADD, 1)
                                        .formatValue(value -> (int) MathUtils.round(value, 0))
                                        .build())
                                .build())
                        .ability(AbilityData.builder("air_strike")
                                .active(CastData.builder()
                                        .type(CastType.TOGGLEABLE)
                                        .build()).maxLevel(5)
                                .stat(StatData.builder("radius")
                                        .initialValue(2.0D, 5.0D)
                                        .thresholdValue(4.0D, 6.0D)
                                        .upgradeModifier(UpgradeOperation.ADD, 2)
                                        .formatValue(x -> MathUtils.round(x, 1))
                                        .build())
                                .stat(StatData.builder("damage")
                                        .initialValue(1.0D, 6.0D)
                                        .thresholdValue(6.0D, 13.0D)
                                        .upgradeModifier(UpgradeOperation.ADD, 1)
                                        .formatValue(x -> (int) MathUtils.round(x, 1))
                                        .build())
                                .build())
                        .build())


                .leveling(new LevelingData(100, 20, 100))
                .style(StyleData.builder()
                        .background(Backgrounds.CAVE)
                        .build())

                .loot(LootData.builder()
                        .entry(LootCollections.COLD).entry(ABLootCollections.LEGENDARY)
                        .build())
                .build();
    }
    /**
     * Only parachute_descent is handled. The toggleable abilities act solely through
     * GeneralEvents.
     */
    @Override
    public void castActiveAbility(ItemStack stack, Player player, String ability, CastType type, CastStage stage) {
        Level level = player.m_20193_();


        if (ability.equals("parachute_descent")) {
            // The int cast binds before the multiply, so a delay of 7.8 becomes 7 seconds, giving
            // 140 ticks at amplifier 1.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19591_, (int) getAbilityValue(stack, "parachute_descent", "delay") * 20, 1, false, false));
            // The cooldown is the truncated delay in ticks times 1.5, so a delay of 7.8 gives 7 ×
            // 20 × 1.5 = 210 ticks.
            setAbilityCooldown(stack, "parachute_descent", (int) ((int) getAbilityValue(stack, "parachute_descent", "delay") * 20 * 1.5));
            spreadExperience(player, stack, 1);
        }

    }
    /**
     * The annotation registers the static handlers on the Forge event bus under the
     * "arcane_abilities" mod id, so no instance is ever created.
     */
    @Mod.EventBusSubscriber(modid = "arcane_abilities", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class GeneralEvents {
        @SubscribeEvent
        public static void onLivingFall(LivingFallEvent event) {
            Entity entity = event.getEntity();

            if (entity instanceof Player player) {
                // The lookup depends on the boot being worn in a curio slot. Work continues only
                // when the found stack's m_41720_() is an IRelicItem.
                ItemStack stack = EntityUtils.findEquippedCurio(player, ItemRegistry.WEIGHTLESS_BOOT.get());

                if (stack.m_41720_() instanceof IRelicItem relic) {
                    if (relic.isAbilityTicking(stack, "light_step")) {
                        // The modifier is truncated to a whole number before scaling.
                        int level = (int) relic.getAbilityValue(stack, "light_step", "modifier");
                        float reduction = level * 0.25F;
                        // The clamp caps the reduction at 100%. A modifier of 3 gives 0.75 and a
                        // multiplier of 0.25, and 4 or more leaves a multiplier of 0.
                        event.setDamageMultiplier(1.0F - Mth.m_14036_(reduction, 0.0F, 1.0F)); // Ограничиваем значение
                        // The heal applies on every fall event while light_step is ticking,
                        // whatever the distance fallen.
                        player.m_5634_((float) relic.getAbilityValue(stack, "light_step", "heal"));
                    }
                    // Checked independently of light_step, so one landing can trigger both. Falls
                    // shorter than 6 blocks never strike.
                    if(relic.isAbilityTicking(stack,"air_strike") && event.getDistance() >= 6)
                    {
                        float radius = (float) relic.getAbilityValue(stack, "air_strike", "radius");
                        // The white spark ring uses half the radius stat, matching the damage area
                        // below.
                        com.cyronix.mralxart.arcane_abilities.utils.ParticleUtils.spawnCylLine(player.m_9236_(), ParticleUtils.constructSimpleSpark(Color.WHITE, 0.4F, 60, 0.85F), player.m_20318_(1), player.m_20318_(1), 20, 0.2D, radius / 2F, radius / 2F);

                        // The player's own bounding box is grown by half the radius on every side,
                        // so a radius of 5 reaches 2.5 blocks out.
                        for (LivingEntity target : player.m_9236_().m_45976_(LivingEntity.class, player.m_20191_().m_82400_(radius / 2F))) {
                            if (target != player) {
                                // Every target takes the damage stat.
                                target.m_6469_(player.m_9236_().m_269111_().m_269425_(), (float) relic.getAbilityValue(stack, "air_strike", "damage"));

                                // Each hit target for which m_6084_() is false afterwards grants 1
                                // experience, so several such targets in one landing grant several
                                // points.
                                if (!target.m_6084_())
                                    relic.spreadExperience(player, stack, 1);
                            }
                        }
                    }
                }
            }
        }
    }
}
