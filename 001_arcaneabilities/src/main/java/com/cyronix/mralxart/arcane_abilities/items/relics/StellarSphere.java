/*
 * Defines a worn relic with three instantly cast abilities (stellar_radiance, stellar_ascension,
 * stellar_shower), each with leveled stats, plus leveling, style and loot settings.
 * castActiveAbility either spawns a shower entity high above the player or starts a countdown by
 * writing a tick count into the stack's NBT and setting a cooldown. curioTick runs while the relic
 * is worn and counts those NBT values down. Radiance draws a particle cylinder and puts two short
 * effects on nearby living entities each tick. Ascension keeps the f_35935_ flag of m_150110_()
 * set until its count runs out, and onUnequip clears that flag when the relic is removed. The cast
 * and tick methods share state only through the "stellar_radiance_tick" and
 * "stellar_ascension_tick" keys.
 */
package com.cyronix.mralxart.arcane_abilities.items.relics;

import com.cyronix.mralxart.arcane_abilities.entities.StellarShowerEntity;
import com.cyronix.mralxart.arcane_abilities.init.EntityRegistry;
import com.cyronix.mralxart.arcane_abilities.items.ArcaneItem;
import com.cyronix.mralxart.arcane_abilities.utils.ABLootCollections;

import it.hurts.sskirillss.relics.init.SoundRegistry;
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
import it.hurts.sskirillss.relics.network.NetworkHandler;
import it.hurts.sskirillss.relics.network.packets.PacketPlayerMotion;
import it.hurts.sskirillss.relics.utils.MathUtils;
import it.hurts.sskirillss.relics.utils.NBTUtils;
import it.hurts.sskirillss.relics.utils.ParticleUtils;

import java.awt.Color;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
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

import top.theillusivec4.curios.api.SlotContext;

/**
 * The class has no fields, so every piece of per-item state lives on the ItemStack, and separate
 * stacks of this relic never share a countdown.
 */
public class StellarSphere extends RelicItem implements ArcaneItem {
    public StellarSphere() {
        super(new Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC));
    }


    /**
     * The ability names and stat keys declared here are the exact strings that castActiveAbility
     * and curioTick pass to getAbilityValue. Renaming one here without renaming it there makes
     * those lookups stop matching.
     */
    @Override
    public RelicData constructDefaultRelicData() {
        return RelicData.builder()
                .abilities(AbilitiesData.builder()

                        .ability(AbilityData.builder("stellar_radiance")
                                .maxLevel(4)
                                .active(CastData.builder()
                                        .type(CastType.INSTANTANEOUS)
                                        .build())
                                .stat(StatData.builder("radius")
                                        .initialValue(2.0D, 4.0D)
                                        .thresholdValue(4.0D, 10.0D)
                                        .upgradeModifier(UpgradeOperation.ADD, 1)
                                        .formatValue(x -> MathUtils.round(x, 1))
                                        .build())
                                .stat(StatData.builder("delay")
                                        .initialValue(11.0D, 16.0D)
                                        .thresholdValue(11.0D, 32.0D)
                                        .upgradeModifier(UpgradeOperation.ADD, 4)
                                        .formatValue(x -> (int) MathUtils.round(x, 1))
                                        .build())
                                .build())


                        .ability(AbilityData.builder("stellar_ascension")
                                .maxLevel(5)
                                .active(CastData.builder()
                                        .type(CastType.INSTANTANEOUS)
                                        .build())
                                .stat(StatData.builder("duration")
                                        .initialValue(6.0D, 8.0D)
                                        .thresholdValue(6.0D, 20.0D)
                                        .upgradeModifier(UpgradeOperation.ADD, 2.4D)
                                        .formatValue(x -> MathUtils.round(x, 1))
                                        .build())
                                .build())



                        .ability(AbilityData.builder("stellar_shower")
                                .active(CastData.builder()
                                        .type(CastType.INSTANTANEOUS)
                                        .build()).maxLevel(5)
                                .stat(StatData.builder("radius")
                                        .initialValue(4.0D, 5.0D)
                                        .thresholdValue(4.0D, 20.0D)
                                        .upgradeModifier(UpgradeOperation.ADD, 3)
                                        .formatValue(x -> MathUtils.round(x, 1))
                                        .build())
                                .stat(StatData.builder("duration")
                                        .initialValue(11.0D, 16.0D)
                                        .thresholdValue(11.0D, 32.0D)
                                        .upgradeModifier(UpgradeOperation.ADD, 4)
                                        .formatValue(x -> (int) MathUtils.round(x, 1))
                                        .build())
                                .stat(StatData.builder("dmg")
                                        .initialValue(6.0D, 8.0D)
                                        .thresholdValue(6.0D, 13.0D)
                                        .upgradeModifier(UpgradeOperation.ADD, 1)
                                        .formatValue(x -> (int) MathUtils.round(x, 1))
                                        .build())
                                .stat(StatData.builder("heal")
                                        .initialValue(2.0D, 3.0D)
                                        .thresholdValue(2.0D, 10.0D)
                                        .upgradeModifier(UpgradeOperation.ADD, 1.4D)
                                        .formatValue(x -> MathUtils.round(x, 1))
                                        .build())
                                .build())
                        .build())

                .leveling(new LevelingData(100, 20, 100))
                .style(StyleData.builder()
                        .background(new ResourceLocation("relics", "textures/gui/description/backgrounds/mazemanicore.png"))
                        .build()).loot(LootData.builder()
                        .entry(LootCollections.COLD).entry(ABLootCollections.LEGENDARY).build())

                .build();
    }
    /**
     * Clears the same flag that ascension sets, so the effect does not outlive the relic. Players
     * for whom m_7500_() is true are left untouched, as they are in curioTick.
     */
    @Override
    public void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
        Player player = (Player) slotContext.entity();

        if (player == null) {
            return;
        }
        if (!player.m_7500_()) {
            player.m_150110_().f_35935_ = false;
            player.m_6885_();
        }
    }
    /**
     * The ability string selects one of three independent branches. Unlike the other two branches,
     * the shower branch does no m_5776_() side check.
     */
    @Override
    public void castActiveAbility(ItemStack stack, Player player, String ability, CastType type, CastStage stage) {
        Level level = player.m_20193_();
        RandomSource random = level.m_213780_();
        int radius;
        if (ability.equals("stellar_shower")) {
            StellarShowerEntity shower = new StellarShowerEntity(EntityRegistry.STELLAR_SHOWER.get(), player.m_9236_());

            // The shower starts 40 blocks straight above the player, at the same x and z.
            Vec3 posStorm =  new Vec3(player.m_20185_(), player.m_20186_() + 40, player.m_20189_() );
            shower.m_146884_(posStorm);
            shower.setRadius((float) getAbilityValue(stack, "stellar_shower", "radius"));
            // The duration stat is in seconds and is multiplied by 20 to get ticks, so 16 becomes
            // 320.
            shower.setLifeTime((int) (getAbilityValue(stack, "stellar_shower", "duration") * 20));
            // Each ability point shortens the interval by 0.7 before rounding. Points 0 to 5 give
            // 4, 3, 3, 2, 1, 1, because Math.round(0.5) is 1.
            shower.setFreq((int) Math.round(4 - getAbilityPoints(stack, "stellar_shower") * 0.7));
            // The enchantment level adds a fifth of its double to the stat, so level 5 of f_44988_
            // adds 2.0 damage on top of the dmg value.
            shower.setDmg((float) getAbilityValue(stack, "stellar_shower", "dmg")  + stack.getEnchantmentLevel(Enchantments.f_44988_) / 2.5f);
            // The heal stat is divided by 100 before it is handed to the entity, so a stat of 3.0
            // arrives as 0.03.
            shower.setHeal((float) getAbilityValue(stack,"stellar_shower","heal") / 100);
            shower.m_5602_(player);
            shower.setStack(stack);
            level.m_7967_(shower);
            // Uses a fixed 600-tick cooldown that ignores level, and calls addAbilityCooldown
            // where the other branches call setAbilityCooldown.
            addAbilityCooldown(stack,"stellar_shower",600);
            spreadExperience(player, stack, 4);

        }
        // Only starts where m_5776_() is false, so the countdown is written on one side only.
        if (ability.equals("stellar_radiance") && !level.m_5776_()) {
            // The "delay" stat actually sets how long the effect runs. For example, 11 seconds
            // gives 220 ticks, followed by a 440-tick cooldown.
            int duration = (int) Math.round(getAbilityValue(stack, "stellar_radiance", "delay") * 20);

            setAbilityCooldown(stack, "stellar_radiance", duration * 2);
            // curioTick reads this key back and counts it down to -1.
            NBTUtils.setInt(stack, "stellar_radiance_tick", duration);
        }

        if (ability.equals("stellar_ascension")) {
            // For example, a duration of 8 seconds gives 160 ticks. The stored countdown is half
            // of that (80 ticks), and the cooldown is 1.5 times it (240 ticks).
            int duration = (int) Math.round(getAbilityValue(stack, "stellar_ascension", "duration") * 20);

            if (!level.m_5776_()) {
                NBTUtils.setInt(stack, "stellar_ascension_tick", duration / 2);

                // The upward push of 2 is sent as a packet to the player's client. The cast to
                // ServerPlayer sits inside the m_5776_() check.
                NetworkHandler.sendToClient(new PacketPlayerMotion(0F, 2F, 0F), (ServerPlayer) player);

                setAbilityCooldown(stack, "stellar_ascension", (int) (duration * 1.5));
                spreadExperience(player, stack, 1);
                level.m_5594_(null, player.m_20183_(), SoundRegistry.LEAP.get(), SoundSource.MASTER, 1F, 1F + random.m_188501_() * 0.5F);
            }
            // The value 4 serves both as the particle count and as the spread radius. The particle
            // loop is outside the side check, so it runs on both sides.
            radius = 4;

            for (int i = 0; i < radius; i++) {
                Vec3 direction = new Vec3(1F, 0, 0F);
                direction = direction.m_82524_((float) Math.toRadians((random.m_188501_() * 360F)))
                        .m_82490_(MathUtils.randomFloat(random));

                double x = MathUtils.randomFloat(random) * radius;
                // Bounding z by sqrt(r² − x²) keeps the point inside a circle of radius 4 whenever
                // randomFloat stays within magnitude 1. For example, x = 2 limits z to about 3.46.
                double z = MathUtils.randomFloat(random) * Math.sqrt(radius * radius - x * x);
                Color[] colors = {
                        new Color(0, 63, 84),   // Контрастный синий
                        new Color(2, 97, 129),   // Голубой
                        new Color(0, 46, 93),   // Темно-синий
                        new Color(0, 77, 87)    // Бирюзово-зеленый
                };
                // The spark size is 1 + 4 / 2.0 = 3.0. Height is 2 blocks above the feet plus up
                // to 0.4. Horizontal speed is scaled by 0.46 and vertical speed by 0.1.
                player.m_9236_().m_6493_(ParticleUtils.constructSimpleSpark(colors[random.m_188503_(colors.length)], (float)(1+ radius / 2.0), 80, 0.96F),
                        true, player.m_20185_() + x, player.m_20186_() + 2 + (double)MathUtils.randomFloat(random) * radius / 10, player.m_20189_() + z,
                        direction.f_82479_ * 0.46, direction.f_82480_ * 0.1, direction.f_82481_ * 0.46);
            }
        }


    }
    /**
     * Non-player wearers are skipped, so neither countdown advances for them.
     */
    @Override
    public void curioTick(String identifier, int index, LivingEntity livingEntity, ItemStack stack) {
        if (!(livingEntity instanceof Player player)) {
            return;
        }

        // A stack without the key reads -1, so it stays idle until a cast. After a cast with 220
        // ticks it runs 221 times, from 220 down to 0.
        int tickr = NBTUtils.getInt(stack, "stellar_radiance_tick", -1);
        if(tickr >= 0) {
            tickr -= 1;
            NBTUtils.setInt(stack, "stellar_radiance_tick", tickr);
            // The cylinder is redrawn on every tick of the countdown, at the current radius.
            createLightingEffect(player, stack);
            // The search box uses the same radius as the particle cylinder.
            double radius = getAbilityValue(stack, "stellar_radiance", "radius");
            {
                Vec3 center = new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_());
                // The box is a cube that extends radius blocks in every direction from the feet. A
                // radius of 4 gives 8×8×8, so its corners reach past the cylinder. Sorting by
                // squared distance only changes the order of the loop; every entity in the box is
                // still visited.
                List<Entity> targets = player.m_9236_().m_6443_(Entity.class, new AABB(center, center).m_82400_(radius), e -> true).stream().sorted(Comparator
                        .comparingDouble(e -> e.m_20238_(center))).collect(Collectors.toList());
                for (Entity target : targets) {
                    if (target != player) {
                        // Both effects last 5 ticks, with amplifiers 5 and 255, and are reapplied
                        // every tick. They therefore hold while the countdown runs and fade about
                        // 5 ticks after it ends.
                        if (target instanceof LivingEntity living && !living.m_9236_().m_5776_())
                            living.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 5, 5, false, false));
                        if (target instanceof LivingEntity living && !living.m_9236_().m_5776_())
                            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 5, 255, false, false));
                    }
                }
            }
        }
        // Defaults to 0 when the key is missing, so a stack that was never cast falls into the
        // zero branch below.
        int tick = NBTUtils.getInt(stack, "stellar_ascension_tick", 0);

        if (tick > 0) {
            // The decrement and the zero check happen in the same call. A count of 80 sets the
            // flag on 80 ticks, and the call that reaches 0 clears it at once.
            tick--;

            NBTUtils.setInt(stack, "stellar_ascension_tick", tick);


            if (!player.m_7500_()) {
                player.m_150110_().f_35935_ = true;
                player.m_6885_();
            }
        }

        // Ascension just ran out: mark it finished and take flight away again
        if (tick == 0) {
            // Writing -1 parks the counter so this branch runs once per ascension. A fresh stack
            // reads 0, passes through here on its first tick, and is then parked the same way.
            NBTUtils.setInt(stack, "stellar_ascension_tick", -1);


            if (!player.m_7500_()) {
                player.m_150110_().f_35935_ = false;
                player.m_6885_();
            }
        }
    }
    /**
     * Draws a white spark cylinder around the point m_20318_(1.5F) at the radiance radius.
     * curioTick calls it once per countdown tick.
     */
    public void createLightingEffect(Player player, ItemStack stack) {
        {
            ParticleUtils.createCyl(ParticleUtils.constructSimpleSpark(new Color(255, 255, 255), 0.2F,0, 1.0F),
                    player.m_20318_(1.5F), player.m_9236_(), getAbilityValue(stack, "stellar_radiance", "radius"), 0.2F);

        }


    }
}
