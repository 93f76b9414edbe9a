/*
 * Builds a relic item with three instant abilities, which the relic framework sends to
 * castActiveAbility by name. constructDefaultRelicData declares the abilities, gates each one with
 * an "overworld" predicate, and sets a delay stat, leveling, border colours and loot entries.
 * set_beacon writes a position and a dimension id into the stack's NBT. instant_return reads those
 * two tags back to move the player, so a return can only happen after set_beacon has run. compass
 * picks a structure name into a static field shared by every FateBeacon and starts a counter in
 * NBT.
 */
package com.cyronix.mralxart.arcane_abilities.items;

import com.cyronix.mralxart.arcane_abilities.utils.ABLootCollections;

import it.hurts.sskirillss.relics.client.tooltip.base.RelicStyleData;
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
import it.hurts.sskirillss.relics.utils.MathUtils;
import it.hurts.sskirillss.relics.utils.NBTUtils;

import java.util.List;
import java.util.Random;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class FateBeacon extends RelicItem implements ArcaneItem {
    public static final String TAG_POSITION = "pos";
    public static final String TAG_WORLD = "world";
    /**
     * Static, so one value is shared by all FateBeacon instances and stacks. Each compass cast
     * overwrites it, and the most recent cast by any player wins.
     */
    private static String randomStructureName="";

    public FateBeacon() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    @Override
    public RelicData constructDefaultRelicData() {
        // Only instant_return has a maxLevel above zero and a stat. compass and set_beacon are
        // plain actions with no upgradeable values.
        return RelicData.builder()
                .abilities(AbilitiesData.builder()
                        .ability(AbilityData.builder("compass")
                                .maxLevel(0)
                                .active(CastType.INSTANTANEOUS, CastPredicate.builder()
                                        .predicate("overworld",data ->{
                                            // The same predicate appears in all three abilities. A
                                            // cast is allowed only when the caster's level key
                                            // equals Level.f_46428_.
                                            Player player = data.getPlayer();
                                            Level world = player.m_20193_();
                                            return world.m_46472_().equals(Level.f_46428_);
                                        })
                                        .build()
                                )
                                .build())
                        .ability(AbilityData.builder("set_beacon")
                                .requiredLevel(5)
                                .maxLevel(0)
                                .active(CastType.INSTANTANEOUS, CastPredicate.builder()
                                        .predicate("overworld",data ->{
                                            Player player = data.getPlayer();
                                            Level world = player.m_20193_();
                                            return world.m_46472_().equals(Level.f_46428_);
                                        })
                                        .build())
                                .build())
                        .ability(AbilityData.builder("instant_return")
                                .requiredLevel(5)
                                .maxLevel(4)
                                .active(CastType.INSTANTANEOUS, CastPredicate.builder()
                                        .predicate("overworld",data ->{
                                            Player player = data.getPlayer();
                                            Level world = player.m_20193_();
                                            return world.m_46472_().equals(Level.f_46428_);
                                        })
                                        .build())
                                .stat(StatData.builder("delay")
                                        .initialValue(10D, 5D)
                                        .upgradeModifier(UpgradeOperation.MULTIPLY_TOTAL, -0.5D)
                                        .formatValue(value -> MathUtils.round(value, 2))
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
                        .entry(ABLootCollections.RARE)
                        .entry(ABLootCollections.LEGENDARY)
                        .entry(LootCollections.END)
                        .build()
                )
                .build();
    }


    @Override
    public void castActiveAbility(ItemStack stack, Player player, String ability, CastType type, CastStage stage) {
        if(ability.equals("compass")){
            List<String> structureNames = List.of("shipwreck", "stronghold", "buried_treasure");

            Random random = new Random();
            // Uniform pick from the three names: nextInt(3) yields 0, 1 or 2.
            randomStructureName = structureNames.get(random.nextInt(structureNames.size()));

            int duration = 200;

            dropAllocableExperience(player.m_9236_(), player.m_146892_(), stack, 1);
            // The cooldown is 200 * 3 = 600, which is three times the start value written to
            // compass_tick.
            setAbilityCooldown(stack, "compass", duration * 3);
            NBTUtils.setInt(stack, "compass_tick", 200);
        }
        if(ability.equals("set_beacon")){
            Level world = player.m_20193_();

            // The cooldown is set before the dimension check below, so it applies even if that
            // check fails and nothing is stored.
            setAbilityCooldown(stack, "set_beacon", 100);

            if (world.m_46472_().equals(Level.f_46428_)) {
                // Stored as "x,y,z" together with the dimension id
                String playerPosString = player.m_20185_()+","+(player.m_20186_()) + "," + player.m_20189_();
                NBTUtils.setString(stack, TAG_POSITION, playerPosString);
                // The world tag is written only together with the position. A matching TAG_WORLD
                // later therefore means TAG_POSITION holds three numbers.
                NBTUtils.setString(stack, TAG_WORLD, world.m_46472_().m_135782_().toString());
            }
        }
        if(ability.equals("instant_return")){
            Level world = player.m_20193_();
            // A level key's location string is never empty, so the "" default never matches.
            // Without an earlier set_beacon, the whole branch is skipped, including the cooldown.
            if (world.m_46472_().m_135782_().toString().equals(NBTUtils.getString(stack, TAG_WORLD, ""))) {
                String playerPosString = NBTUtils.getString(stack, TAG_POSITION, "");
                String[] coordinates = playerPosString.split(",");
                double playerX = Double.parseDouble(coordinates[0]);
                double playerY = Double.parseDouble(coordinates[1]);
                double playerZ = Double.parseDouble(coordinates[2]);
                // The target copies the player's current m_20186_ value as its middle coordinate,
                // so only the stored x and z add distance. For example, 120 blocks away gives
                // (int)(1 + 120/50) = (int)3.4 = 3 experience.
                dropAllocableExperience(player.m_9236_(), player.m_146892_(), stack, (int)( 1+player.m_20182_().m_82554_(new Vec3(playerX, player.m_20186_(), playerZ))/50));
                // The player lands on the stored position.
                player.m_6021_(playerX, playerY, playerZ);
                world.m_5594_(null, player.m_20183_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 1F, 1F);
                // The delay stat is multiplied by 60 * 20 and rounded. A delay of 7.5 becomes 7.5
                // * 1200 = 9000 cooldown.
                int duration = (int) Math.round(getAbilityValue(stack, "instant_return", "delay") * 60 * 20);
                setAbilityCooldown(stack, "instant_return", duration);
            }
        }
    }

}
