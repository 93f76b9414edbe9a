/*
 * A relic with three active abilities, each castable only when the player's level key equals
 * Level.f_46428_. "compass" stores one of three structure names under TAG_STRUCTURE and starts a
 * count of 200 in "compass_tick". While that count is not negative, curioTick searches for that
 * structure and draws sparks toward it. "set_beacon" saves the player's coordinates and level key
 * as strings. "instant_return" parses them back, moves the player there and sets a cooldown from
 * the "delay" stat.
 */
package com.cyronix.mralxart.arcane_abilities.items.relics;

import com.cyronix.mralxart.arcane_abilities.items.ArcaneItem;
import com.cyronix.mralxart.arcane_abilities.utils.ABLootCollections;
import com.mojang.datafixers.util.Pair;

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
import it.hurts.sskirillss.relics.utils.MathUtils;
import it.hurts.sskirillss.relics.utils.NBTUtils;
import it.hurts.sskirillss.relics.utils.ParticleUtils;

import java.awt.Color;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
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

public class FateBeacon extends RelicItem implements ArcaneItem {
	/**
	 * Stored as "x,y,z" from Double.toString output, which never holds a comma, so splitting on
	 * commas yields exactly three numbers.
	 */
	public static final String TAG_POSITION = "pos";
	/**
	 * Holds the level key's location as a string; instant_return compares it as text with the
	 * current one.
	 */
	public static final String TAG_WORLD = "world";
	/**
	 * Each beacon keeps the structure its own latest compass cast picked.
	 */
	public static final String TAG_STRUCTURE = "structure";

	public FateBeacon() {
		super(new Item.Properties()
				.m_41487_(1)
				.m_41497_(Rarity.EPIC));
	}

	@Override
	public RelicData constructDefaultRelicData() {
		// Only instant_return can level (maxLevel 4) and carries the "delay" stat, which its
		// cooldown reads as minutes.
		return RelicData.builder()
				.abilities(AbilitiesData.builder()
						.ability(AbilityData.builder("compass")
								.maxLevel(0)
								.active(CastData.builder()
										.type(CastType.INSTANTANEOUS)
										.castPredicate("overworld", (player, stack) -> {
											// Same test in all three predicates: the caster's
											// level key must equal Level.f_46428_.
											Level world = player.m_20193_();
											return world.m_46472_().equals(Level.f_46428_);
										})
										.build())
								.build())
						.ability(AbilityData.builder("set_beacon")
								.maxLevel(0)
								.active(CastData.builder()
									.type(CastType.INSTANTANEOUS)
										.castPredicate("overworld", (player, stack) -> {
											Level world = player.m_20193_();
											return world.m_46472_().equals(Level.f_46428_);
										})
									.build())
								.build())
						.ability(AbilityData.builder("instant_return")
										.maxLevel(4)
										.active(CastData.builder()
												.type(CastType.INSTANTANEOUS)
												.castPredicate("overworld", (player, stack) -> {
													Level world = player.m_20193_();
													return world.m_46472_().equals(Level.f_46428_);
												}).build())
										.stat(StatData.builder("delay")
												.initialValue(10.0D, 5.0D)
												.upgradeModifier(UpgradeOperation.MULTIPLY_TOTAL, -0.5)
												.formatValue(value -> (double) MathUtils.round(value, 2))
												.build())

										.build())
						.build())
				.leveling(new LevelingData(100, 10, 200))
				.style(StyleData.builder()
						.background(new ResourceLocation("relics", "textures/gui/description/backgrounds/mazemanicore.png"))
						.build())
				.loot(LootData.builder()
						.entry(ABLootCollections.RARE)
						.entry(ABLootCollections.LEGENDARY)
						.entry(LootCollections.END)
						.build())
				.build();
	}

	@Override
	public void castActiveAbility(ItemStack stack, Player player, String ability, CastType type, CastStage stage) {
		if(ability.equals("compass")) {
			List<String> structureNames = List.of("shipwreck", "stronghold", "buried_treasure");

			// A fresh Random per cast picks each of the three names with equal chance.
			Random random = new Random();
			NBTUtils.setString(stack, TAG_STRUCTURE, structureNames.get(random.nextInt(structureNames.size())));

			int duration = 200;
			spreadExperience(player, stack, 1);
			// The cooldown is 3 * 200 = 600, three times the countdown that curioTick consumes.
			setAbilityCooldown(stack, "compass", duration * 3);
			NBTUtils.setInt(stack, "compass_tick", 200);
		}

		if(ability.equals("set_beacon")) {
			Level world = player.m_20193_();
			// The cooldown is set before the level check, so a cast elsewhere still spends it but
			// saves nothing.
			setAbilityCooldown(stack, "set_beacon", 100);

			if(world.m_46472_().equals(Level.f_46428_)) {
				String playerPosString = player.m_20185_() + "," + player.m_20186_() + "," + player.m_20189_();
				NBTUtils.setString(stack, TAG_POSITION, playerPosString);
				NBTUtils.setString(stack, TAG_WORLD, world.m_46472_().m_135782_().toString());
			}
		}

		if(ability.equals("instant_return")) {
			Level world = player.m_20193_();

			// Runs only when the saved level string equals the current one; otherwise nothing
			// moves and no cooldown is set.
			if(world.m_46472_().m_135782_().toString().equals(NBTUtils.getString(stack, TAG_WORLD, ""))) {
				String playerPosString = NBTUtils.getString(stack, TAG_POSITION, "");
				String[] coordinates = playerPosString.split(",");
				double playerX = Double.parseDouble(coordinates[0]);
				double playerY = Double.parseDouble(coordinates[1]);
				double playerZ = Double.parseDouble(coordinates[2]);

				// Horizontal distance only, since the target takes the player's own Y: 260 away
				// gives (int)(1 + 5.2) = 6.
				spreadExperience(player, stack, (int)(1 + player.m_20182_().m_82554_(new Vec3(playerX, player.m_20186_(), playerZ)) / 50));
				player.m_6021_(playerX, playerY, playerZ);
				// The sound uses the block position read after m_6021_ has been given the saved
				// coordinates.
				world.m_5594_(null, player.m_20183_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 1, 1);

				// delay as minutes: 10 gives 10 * 60 * 20 = 12000 ticks, and 5 gives 6000.
				int duration = (int) Math.round(getAbilityValue(stack, "instant_return", "delay") * 60 * 20.0D);
				setAbilityCooldown(stack, "instant_return", duration);
			}
		}
	}

	@Override
	public void curioTick(SlotContext slotContext, ItemStack stack) {
		if (slotContext.entity() instanceof Player player) {
			// A missing tag reads as 0, so the body still runs once and leaves -1; after a compass
			// cast, the start of 200 runs it 201 times.
			int tick = NBTUtils.getInt(stack, "compass_tick", 0);
			if(tick >= 0) {
				tick--;
				// Written before the side and level checks, so the count falls even on calls that
				// return early.
				NBTUtils.setInt(stack, "compass_tick", tick);

				Level world = player.m_20193_();
				if (world.m_5776_() || world.m_46472_() != Level.f_46428_) {
					return;
				}

				ServerLevel serverLevel = (ServerLevel) world;
				String randomStructureName = NBTUtils.getString(stack, TAG_STRUCTURE, "");

				// A name without a namespace resolves under "minecraft"; a lookup that finds no
				// holder leaves optional empty and ends this tick.
				Optional<HolderSet<Structure>> optional = serverLevel.m_9598_().m_175515_(Registries.f_256944_).m_203636_(ResourceKey.m_135785_(Registries.f_256944_, new ResourceLocation(randomStructureName))).map(holder -> (HolderSet) HolderSet.m_205809_(new Holder[]{holder}));

				if (optional.isEmpty()) {
					return;
				}

				// The search starts at the player's block position with arguments 100 and false; a
				// null result ends this tick.
				Pair<BlockPos, Holder<Structure>> structure = serverLevel.m_7726_().m_8481_().m_223037_(serverLevel, optional.get(), player.m_20183_(), 100, false);

				if (structure == null) {
					return;
				}

				BlockPos bastionPos = structure.getFirst();

				// Reapplied every tick with duration 20 and amplifier 255, so it outlasts the
				// countdown by about 20 ticks.
				player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 255, false, false));

				// Point two blocks from the player in the direction of the structure
				Vec3 currentVec = player.m_20182_();
				Vec3 finalVec = currentVec.m_82549_(new Vec3(bastionPos.m_123341_(), player.m_20186_(), bastionPos.m_123343_()).m_82546_(currentVec).m_82541_().m_82542_(2.0, 2.0, 2.0));

				// With the two-block offset, distance is round(2.0) * 20 = 40 sparks, whose size
				// falls from 0.2 to 0.2 - 39 * 0.00375 = 0.05375.
				int distance = (int)Math.round(currentVec.m_82554_(finalVec)) * 20;

				Color color;
				switch (randomStructureName) {
					case "shipwreck" -> color = new Color(40, 224, 255);
					case "buried_treasure" -> color = new Color(227, 164, 56);
					case "stronghold" -> color = new Color(25, 168, 12);
					// Reached only by names outside the three compass picks.
					default -> color = new Color(86, 14, 134);
				}

				for (int i = 0; i < distance; i++) {
					// Interpolates at i / distance; i stops at distance - 1, so the last spark
					// sits just short of finalVec.
					float x = (float) ((finalVec.f_82479_ - currentVec.f_82479_) * i / distance + currentVec.f_82479_);
					float z = (float) ((finalVec.f_82481_ - currentVec.f_82481_) * i / distance + currentVec.f_82481_);
					serverLevel.m_8767_(ParticleUtils.constructSimpleSpark(color, 0.2F - (i * 0.00375F), 1, 0.99F), x, player.m_20186_() + player.m_20206_() / 1.75F, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
				}

				for (int i = 0; i < 2; i++) {
					// The i * 160 offset sets the two sparks 3.2 rad apart on a 0.75 circle; each
					// step of f_19797_ turns them 0.06 rad.
					float angle = 0.02F * ((player.f_19797_ * 3) + (i * 160));
					double extraX = 0.75F * Mth.m_14031_((float)(Math.PI + angle)) + player.m_20185_();
					double extraZ = 0.75F * Mth.m_14089_(angle) + player.m_20189_();
					serverLevel.m_8767_(ParticleUtils.constructSimpleSpark(color, 0.2F, 30, 0.95F), extraX, player.m_20186_() + player.m_20206_() / 1.75F, extraZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
				}
			}
		}
	}
}
