/*
 * A wearable relic whose three cast abilities share state through the stack's NBT. The compass
 * cast picks a random structure name, stores it, and starts a 200-tick counter. While that counter
 * runs, curioTick (server side, in the level keyed Level.f_46428_) looks up the nearest structure
 * of that name on every call. It then draws a short colored particle trail toward the structure
 * and two particles circling the wearer. set_beacon writes the player's coordinates and level key
 * into the stack; instant_return reads them back to move the player there, then sets a cooldown
 * scaled by the delay stat.
 */
package com.cyronix.mralxart.dungeonecho.items;

import com.mojang.datafixers.util.Pair;

import it.hurts.sskirillss.relics.client.particles.circle.CircleTintData;
import it.hurts.sskirillss.relics.client.tooltip.base.RelicStyleData;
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
import it.hurts.sskirillss.relics.utils.MathUtils;
import it.hurts.sskirillss.relics.utils.NBTUtils;
import it.hurts.sskirillss.relics.utils.RelicsTab;

import java.awt.Color;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.Vec3;

import top.theillusivec4.curios.api.SlotContext;

public class FateBeacon extends RelicItem {
    /**
     * Each of the three abilities is gated by the same predicate. compass and set_beacon have
     * maxLevel 0. instant_return goes up to level 4, and each upgrade applies a MULTIPLY_TOTAL of
     * -0.5 to its delay stat. set_beacon and instant_return both need relic level 5.
     */
    protected final RelicData data = RelicData.builder()
            .abilityData(RelicAbilityData.builder()
                    .ability("compass", RelicAbilityEntry.builder()
                            .maxLevel(0)
                            .active(AbilityCastType.INSTANTANEOUS,
                                    AbilityCastPredicate.builder()
                                            .predicate("overworld", data -> {
                                                // Passes only when the player's level key equals
                                                // Level.f_46428_. The two predicates below repeat
                                                // this check word for word.
                                                Player player = data.getPlayer();
                                                Level world = player.m_20193_();
                                                return PredicateInfo.builder().condition(world.m_46472_().equals(Level.f_46428_)).build();
                                            })
                                            .build())
                            .build())
                    .ability("set_beacon", RelicAbilityEntry.builder()
                            .requiredLevel(5)
                            .maxLevel(0)
                            .active(AbilityCastType.INSTANTANEOUS,
                                    AbilityCastPredicate.builder()
                                            .predicate("overworld", data -> {
                                                Player player = data.getPlayer();
                                                Level world = player.m_20193_();
                                                return PredicateInfo.builder().condition(world.m_46472_().equals(Level.f_46428_)).build();
                                            })
                                            .build())
                            .build())
                    .ability("instant_return",
                            RelicAbilityEntry.builder()
                                    .requiredLevel(5)
                                    .maxLevel(4)
                                    .active(AbilityCastType.INSTANTANEOUS,
                                            AbilityCastPredicate.builder()
                                                    .predicate("overworld", data -> {
                                                        Player player = data.getPlayer();
                                                        Level world = player.m_20193_();
                                                        return PredicateInfo.builder().condition(world.m_46472_().equals(Level.f_46428_)).build();
                                                    })
                                                    .build())
                                    .stat("delay",
                                            RelicAbilityStat.builder()
                                                    .initialValue(10D, 5D)
                                                    .upgradeModifier(RelicAbilityStat.Operation.MULTIPLY_TOTAL, -0.5D)
                                                    .formatValue(value -> MathUtils.round(value, 2))
                                                    .build())
                                    .build())
                    .build())
            .levelingData(new RelicLevelingData(100, 10, 200))
            .styleData(RelicStyleData.builder()
                    .borders("#fffd75", "#ffbe00")
                    .build())
            .build();
    /**
     * Holds an "x,y,z" string of doubles written by set_beacon. instant_return splits it on
     * commas, which is sound because Double.toString never writes a comma.
     */
    public static final String TAG_POSITION = "pos";
    /**
     * Level key string saved next to TAG_POSITION. instant_return only acts when the current
     * level's key string matches it.
     */
    public static final String TAG_WORLD = "world";
    /**
     * Kept on each stack: the compass cast picks it and curioTick reads it.
     */
    public static final String TAG_STRUCTURE = "structure";

    /**
     * One item per stack, placed in the relics tab, with EPIC rarity.
     */
    public FateBeacon() {
        super(new Item.Properties()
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
        if (ability.equals("compass")) {
            // Each name is later turned into a ResourceLocation and looked up in the structure
            // registry by curioTick. A name that is not one of the three switch cases gets the
            // default purple color.
            List<String> structureNames = List.of("shipwreck", "stronghold", "buried_treasure");
            Random random = new Random();
            NBTUtils.setString(stack, TAG_STRUCTURE, structureNames.get(random.nextInt(structureNames.size())));
            // Cooldown is three times the guidance window. With duration 200, the ability is
            // locked for 600 ticks, while the compass_tick counter below keeps the trail active
            // for about 200 of them.
            int duration = 200;
            LevelingUtils.addExperience(player, stack, 1);
            AbilityUtils.setAbilityCooldown(stack, "compass", duration * 3);
            NBTUtils.setInt(stack, "compass_tick", 200);
        }
        if (ability.equals("set_beacon")) {
            Level world = player.m_20193_();
            // The cooldown is set before the level check, so a cast that saves nothing still uses
            // it up.
            AbilityUtils.setAbilityCooldown(stack, "set_beacon", 100);
            if (world.m_46472_().equals(Level.f_46428_)) {
                // Stores the exact doubles, not the block position, so instant_return puts the
                // player back at the precise saved spot.
                String playerPosString = player.m_20185_() + "," + player.m_20186_() + "," + player.m_20189_();
                NBTUtils.setString(stack, TAG_POSITION, playerPosString);
                NBTUtils.setString(stack, TAG_WORLD, world.m_46472_().m_135782_().toString());
            }
        }
        if (ability.equals("instant_return")) {
            Level world = player.m_20193_();
            // set_beacon only saves while in the Level.f_46428_ level, so this match ties the
            // return to the same level the beacon was set in.
            if (world.m_46472_().m_135782_().toString().equals(NBTUtils.getString(stack, TAG_WORLD, ""))) {
                String playerPosString = NBTUtils.getString(stack, TAG_POSITION, "");
                String[] coordinates = playerPosString.split(",");
                double playerX = Double.parseDouble(coordinates[0]);
                double playerY = Double.parseDouble(coordinates[1]);
                double playerZ = Double.parseDouble(coordinates[2]);
                // Experience is 1 plus horizontal distance over 50, truncated. The distance is
                // horizontal because the target vector reuses the player's current Y. Example: 120
                // blocks away gives 1 + 2.4 = 3.4, which becomes 3.
                LevelingUtils.addExperience(player, stack, (int) (1 + player.m_20182_().m_82554_(new Vec3(playerX, player.m_20186_(), playerZ)) / 50));
                // Lands on the saved coordinates.
                player.m_6021_(playerX, playerY, playerZ);
                // Reads the player's position after the move, so the sound plays at the
                // destination.
                world.m_5594_(null, player.m_20183_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 1f, 1f);
                // The delay stat is scaled by 60 and then by 20 ticks. Example: delay 5 gives 5 *
                // 1200 = 6000 ticks of cooldown.
                int duration = (int) Math.round(AbilityUtils.getAbilityValue(stack, "instant_return", "delay") * 60D * 20D);
                AbilityUtils.setAbilityCooldown(stack, "instant_return", duration);
            }
        }
    }

    @Override
    public void curioTick(SlotContext slotContext, ItemStack stack) {
        // Non-player wearers are ignored entirely and their counter never changes.
        if (slotContext.entity() instanceof Player player) {
            int tick = NBTUtils.getInt(stack, "compass_tick", 0);
            // After the compass sets 200, this runs 201 times, from 200 down to 0, leaving -1. It
            // then stays idle until the next cast. A stack that was never cast reads the default 0
            // and so gets a single pass.
            if (tick >= 0) {
                tick--;
                NBTUtils.setInt(stack, "compass_tick", tick);
                Level world = player.m_20193_();
                // The counter above is decremented on both sides. The structure search and
                // particles run only on the server, where the cast to ServerLevel holds.
                if (!world.m_5776_()) {
                    // Compares keys by reference. Because it returns after the decrement, time
                    // outside this level still uses up the counter.
                    if (world.m_46472_() != Level.f_46428_) {
                        return;
                    }
                    ServerLevel serverLevel = (ServerLevel) world;
                    String randomStructureName = NBTUtils.getString(stack, TAG_STRUCTURE, "");
                    // Looks the stored name up in the structure registry and wraps the matching
                    // holder in a one-element HolderSet. The result is empty when the name has no
                    // entry.
                    Optional<HolderSet<Structure>> optional = serverLevel.m_5962_().m_175515_(Registry.f_235725_).m_203636_(ResourceKey.m_135785_(Registry.f_235725_, new ResourceLocation(randomStructureName))).map((holder) -> HolderSet.m_205809_(holder));
                    if (optional.isEmpty()) {
                        return;
                    }
                    // Searches outward from the player's block position with 100 and false as the
                    // search arguments. The result is null when no matching structure is found,
                    // and the pass then stops.
                    Pair<BlockPos, Holder<Structure>> bastion = serverLevel.m_7726_().m_8481_().m_223037_(serverLevel, optional.get(), player.m_20183_(), 100, false);
                    if (bastion == null) {
                        return;
                    }
                    BlockPos bastionPos = bastion.getFirst();
                    // Reapplied on every pass for 20 ticks at amplifier 255, with ambient and
                    // visible both false. Because it is renewed each pass, it lasts as long as the
                    // counter runs.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 255, false, false));
                    Vec3 currentVec = player.m_20182_();
                    // Point two blocks from the player in the direction of the structure
                    Vec3 finalVec = currentVec.m_82549_((new Vec3(bastionPos.m_123341_(), player.m_20186_(), bastionPos.m_123343_())).m_82546_(currentVec).m_82541_().m_82542_(2D, 2D, 2D));
                    // finalVec sits two blocks from the player, so the rounded length is 2 and
                    // distance comes to 2 * 20 = 40 particle steps. If finalVec ends up on the
                    // player, distance is 0 and the loop draws nothing.
                    int distance = ((int) Math.round(currentVec.m_82554_(finalVec))) * 20;
                    Color color;
                    switch (randomStructureName) {
                        case "shipwreck":
                            color = new Color(40, 224, 255);
                            break;
                        case "buried_treasure":
                            color = new Color(227, 164, 56);
                            break;
                        case "stronghold":
                            color = new Color(25, 168, 12);
                            break;
                        default:
                            color = new Color(86, 14, 134);
                            break;
                    }
                    Color particleColor = color;
                    for (int i = 0; i < distance; i++) {
                        // Linear interpolation by i / distance along X and Z at a fixed height.
                        // Size shrinks by 0.00375 per step, so at i = 39 it is 0.2 - 0.14625 =
                        // 0.05375.
                        float x = (float) ((((finalVec.f_82479_ - currentVec.f_82479_) * i / distance) + currentVec.f_82479_));
                        float z = (float) ((((finalVec.f_82481_ - currentVec.f_82481_) * i / distance) + currentVec.f_82481_));
                        serverLevel.m_8767_(new CircleTintData(particleColor, 0.2F - i * 0.00375F, 1, 0.99F, false), x, player.m_20186_() + player.m_20206_() / 1.75F,
                                z, 1, 0, 0, 0, 0);
                    }
                    for (int i = 0; i < 2; i++) {
                        // The two particles are 0.02 * 160 = 3.2 radians apart, so they sit
                        // roughly on opposite sides of a 0.75-block circle. The angle moves 0.06
                        // radians for each tick of the player's f_19797_ counter.
                        float angle = 0.02f * (player.f_19797_ * 3 + i * 160);
                        double extraX = 0.75f * Mth.m_14031_((float) (Math.PI + angle)) + player.m_20185_();
                        double extraZ = 0.75f * Mth.m_14089_(angle) + player.m_20189_();
                        serverLevel.m_8767_(new CircleTintData(particleColor, 0.2F, 30, 0.95F, false), extraX, player.m_20186_() + player.m_20206_() / 1.75F,
                                extraZ, 1, 0, 0, 0, 0);
                    }
                }
            }
        }
    }
}
