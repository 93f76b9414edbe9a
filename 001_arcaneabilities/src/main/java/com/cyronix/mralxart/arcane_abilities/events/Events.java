/*
 * Forge event handlers turn active player skills into gameplay effects: mining bonuses on block
 * break, on-hit effects when a player attacks, a client-side targeted teleport, status effects
 * every tick, a crit boost and damage reduction. Each handler checks skills by id through
 * PlayerSkillsUtils, and many roll world.random against a fixed chance, some of which rise with
 * skill level. The teleport shares one static cooldown with the player tick handler, which counts
 * it down. The effect that f_skill_11 grants every tick is what onLivingHurt checks for to halve
 * incoming damage, and the fang skill places MagicStoneEntity instances through spawnFangs.
 */
package com.cyronix.mralxart.arcane_abilities.events;

import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkillsUtils;
import com.cyronix.mralxart.arcane_abilities.entities.MagicStoneEntity;
import com.cyronix.mralxart.arcane_abilities.events.utils.EventUtils;
import com.cyronix.mralxart.arcane_abilities.network.messages.TeleportPacket;

import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.zeith.hammerlib.net.Network;

@Mod.EventBusSubscriber
public class Events {
    public Events() {
        MinecraftForge.EVENT_BUS.register(this);
    }
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Server only, which is what makes the ServerLevel cast below hold.
        if (event.getLevel().m_5776_()) return;

        BlockPos pos = event.getPos();
        BlockState state = event.getState();
        ServerLevel world = (ServerLevel) event.getLevel();
        Player player = event.getPlayer();
        ItemStack heldItem = player.m_21205_();
        ItemStack leftItem = player.m_21206_();

        int x = pos.m_123341_();
        int y = pos.m_123342_();
        int z = pos.m_123343_();

        // Nothing applies while the player is sneaking, and only blocks that EventUtils accepts
        // for this player count.
        if (!player.m_6144_()) {
            if (EventUtils.isBlockBreakable(world.m_8055_(pos).m_60734_(), world.m_8055_(pos), player)) {
                // Logic for when the player is holding a pickaxe
                if (heldItem.m_41720_() instanceof PickaxeItem) {
                    // 3% chance to drop a random item from the forge:raw_materials tag at the
                    // block's corner, falling back to a default item when the tag yields nothing.
                    if (PlayerSkillsUtils.isSkillActiveById(player,"m_skill_1") && world.f_46441_.m_188501_() < 0.03F) {
                        ItemEntity entityToSpawn = new ItemEntity(
                                world,
                                x, y, z,
                                new ItemStack(ForgeRegistries.ITEMS.tags()
                                        .getTag(ItemTags.create(new ResourceLocation("forge:raw_materials")))
                                        .getRandomElement(RandomSource.m_216327_())
                                        .orElse(Items.f_41852_)));
                        entityToSpawn.m_32010_(10);
                        world.m_7967_(entityToSpawn);
                    }
                    // Each pickaxe skill rolls independently, so one break can trigger several of
                    // them, including both area-break skills.
                    if (PlayerSkillsUtils.isSkillActiveById(player,"m_skill_2")) {
                        EventUtils.breakBlocksIn3x1(pos, world, player);
                    }
                    if (PlayerSkillsUtils.isSkillActiveById(player,"m_skill_3") && world.f_46441_.m_188501_() < EventUtils.REGENERATION_CHANCE) {
                        player.m_5634_(2);
                    }
                    if (PlayerSkillsUtils.isSkillActiveById(player,"m_skill_4")) {
                        EventUtils.attractDrops(player, world, player.m_20183_());
                    }
                    if (PlayerSkillsUtils.isSkillActiveById(player,"m_skill_5")) {
                        EventUtils.increaseDrop(player, world, pos, state);
                    }
                    if (PlayerSkillsUtils.isSkillActiveById(player,"m_skill_10") && world.f_46441_.m_188501_() < 0.1F) {
                        int effectDuration = 40;
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19609_, effectDuration, 1));
                    }
                    if (PlayerSkillsUtils.isSkillActiveById(player,"m_skill_11")) {
                        EventUtils.breakBlocksIn3x3(pos, world, player);
                    }
                }
                // The off-hand check covers only m_skill_9 and runs regardless of the main hand.
                if (leftItem.m_41720_() instanceof PickaxeItem) {
                    if (PlayerSkillsUtils.isSkillActiveById(player, "m_skill_9") && world.f_46441_.m_188501_() < 0.15F) {
                        int effectDuration = 40;
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, effectDuration, 1));
                    }
                }

                if (heldItem.m_41720_() instanceof ShovelItem) {
                    // The chance rises by one percentage point per skill level; at level 5 it is
                    // HASTE_EFFECT_CHANCE + 0.05.
                    if (PlayerSkillsUtils.isSkillActiveById(player, "m_skill_6") && world.f_46441_.m_188501_() < (EventUtils.HASTE_EFFECT_CHANCE + PlayerSkillsUtils.getSkillLevelById(player, "m_skill_6")/100F)) {
                        int effectDuration = 60;
                        player.m_7292_(new MobEffectInstance(MobEffects.f_19598_, effectDuration, 1));
                    }
                    if (PlayerSkillsUtils.isSkillActiveById(player, "m_skill_7") && world.f_46441_.m_188501_() < EventUtils.TREASURE_DROP_CHANCE) {
                        EventUtils.dropTreasure(world, x, y, z);
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        DamageSource damageSource = event.getSource();
        if (!(event.getSource().m_7639_() instanceof Player player)) return;
        // Skips damage whose source equals the one f_skill_7 deals to nearby entities.
        if (!(event.getEntity() instanceof LivingEntity) || damageSource == player.m_269291_().m_269425_()) return;

        LivingEntity target = event.getEntity();
        Level world = player.m_9236_();

        // Zero or negative damage and invulnerable targets get no skill effects.
        if (event.getAmount() <= 0.0F || target.m_20147_()) return;

        // Skill handling for fire effect
        if (PlayerSkillsUtils.isSkillActiveById(player, "f_skill_1") && world.f_46441_.m_188501_() < 0.05) {
            target.m_20254_(5);
        }

        // Skill handling for slowness effect
        if (PlayerSkillsUtils.isSkillActiveById(player, "f_skill_3")) {
            // Applied on every hit without a chance roll, at amplifier 255 for
            // EventUtils.STUN_DURATION ticks.
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, EventUtils.STUN_DURATION, 255));
        }

        // Skill handling for explosion
        if (PlayerSkillsUtils.isSkillActiveById(player, "f_skill_4") && world.f_46441_.m_188501_() < 0.01) {
            // Power-1 explosion at 0.6 of the target's height, using interaction NONE.
            player.m_9236_().m_254849_(player, target.m_20185_(), target.m_20227_(0.6F), target.m_20189_(), 1, Level.ExplosionInteraction.NONE);
        }

        // Skill handling for fangs
        if (PlayerSkillsUtils.isSkillActiveById(player, "f_skill_5") && world.f_46441_.m_188501_() < 0.005 + PlayerSkillsUtils.getSkillLevelById(player, "f_skill_5") * 4 / 1000F) {
            // Each fang's ground search starts one block above the player's feet and stops one
            // block below them.
            int standingOnY = Mth.m_14107_(player.m_20186_()) - 1;
            double headY = player.m_20186_() + 1.0;
            float yawRadians = (float) Math.toRadians(90.0f + player.m_146908_());

            // Inner ring: 5 fangs 1.5 blocks out, 72 degrees (0.4 pi) apart, with no warmup.
            for (int i = 0; i < 5; i++) {
                float fangYaw = yawRadians + (i * (float)Math.PI * 0.4f);
                spawnFangs(player.m_20185_() + Mth.m_14089_(fangYaw) * 1.5, headY, player.m_20189_() + Mth.m_14031_(fangYaw) * 1.5, standingOnY, fangYaw, 0, world, player);
            }

            for (int k = 0; k < 8; k++) {
                // Outer ring: 8 fangs 2.5 blocks out, 45 degrees apart and turned a further 72
                // degrees, after a 3-tick warmup.
                float fangYaw = yawRadians + (k * (float)Math.PI * 2.0f / 8.0f) + (float)Math.PI * 0.4f;
                spawnFangs(player.m_20185_() + Mth.m_14089_(fangYaw) * 2.5, headY, player.m_20189_() + Mth.m_14031_(fangYaw) * 2.5, standingOnY, fangYaw, 3, world, player);
            }
        }

        // Skill handling for area damage
        if (PlayerSkillsUtils.isSkillActiveById(player, "f_skill_7") && world.f_46441_.m_188501_() < 0.02 + PlayerSkillsUtils.getSkillLevelById(player, "f_skill_7")/100F) {
            // The box grows 5 blocks sideways and 3 vertically, and every living entity in it
            // except the player takes 2 damage, not only the attacked target.
            List<LivingEntity> nearbyEnemies = player.m_9236_().m_45976_(LivingEntity.class, player.m_20191_().m_82377_(5.0, 3.0, 5.0));
            for (LivingEntity enemy : nearbyEnemies) {
                if (enemy != player) {
                    enemy.m_6469_(player.m_269291_().m_269425_(), 2.0F);
                }
            }
        }

        // Skill handling for healing
        if (PlayerSkillsUtils.isSkillActiveById(player, "f_skill_8") && world.f_46441_.m_188501_() < 0.1 + PlayerSkillsUtils.getSkillLevelById(player, "f_skill_8")/100F) {
            // Half a health point per successful roll, with a chance of 10% plus 1% per level.
            player.m_5634_(0.5F);
        }
    }

    /**
     * One static counter shared by every player on this side. The teleport sets it to 120 and
     * onPlayerTick decrements it.
     */
    private static int cooldown = 0;
    @SubscribeEvent
    public static void onPlayerRightClick(PlayerInteractEvent.RightClickEmpty event) {
        Player player = event.getEntity();
        if (PlayerSkillsUtils.isSkillActiveById(player, "f_skill_10")) {
            if (cooldown <= 0) {
                double maxDistance = 8.0; // Define the maximum distance for player look raycasting
                Vec3 view = player.m_20252_(0.0F);
                Vec3 eyeVec = player.m_20299_(0.0F);
                // The ray reaches up to 8 blocks from the eyes along the look direction and stops
                // at block colliders and any fluid.
                BlockHitResult ray = player.m_9236_().m_45547_(new ClipContext(
                        eyeVec,
                        eyeVec.m_82520_(view.f_82479_ * maxDistance, view.f_82480_ * maxDistance, view.f_82481_ * maxDistance),
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, player));
                // On a miss the result still carries the block at the ray's end, so the search
                // runs there.
                BlockPos blockPos = ray.m_82425_();

                // Searches a box around that block grown 5 on each axis, drops the player and
                // sorts by squared distance to the ray's hit point.
                List<LivingEntity> nearbyEnemies = player.m_9236_().m_45976_(LivingEntity.class, new AABB(blockPos).m_82377_(5.0, 5.0, 5.0));
                nearbyEnemies.remove(player);
                nearbyEnemies.sort(Comparator.comparingDouble(enemy -> enemy.m_20238_(ray.m_82450_())));
                // The cooldown is set only when a target exists, so a click with nobody nearby
                // costs nothing.
                if (!nearbyEnemies.isEmpty()) {
                    LivingEntity nearestEnemy = nearbyEnemies.get(0);
                    Vec3 enemyPos = nearestEnemy.m_20182_();
                    Network.sendToServer(new TeleportPacket(enemyPos.f_82479_, enemyPos.f_82480_, enemyPos.f_82481_));
                    cooldown = 120; // ~6 second CD
                }
            }
        }
    }

    /**
     * Returns the first living entity other than the player inside the box from the eyes to 5
     * blocks along the look, or null if none. List order decides, not distance.
     */
    private static Entity getTargetEntity(Player player) {
        Vec3 lookVec = player.m_20154_();
        Vec3 startPos = player.m_146892_();
        Vec3 endPos = startPos.m_82549_(lookVec.m_82490_(5.0));
        AABB boundingBox = new AABB(startPos, endPos);
        return player.m_9236_().m_6249_(player, boundingBox, entity -> entity instanceof LivingEntity).stream()
                .filter(entity -> entity != player)
                .findFirst()
                .orElse(null);
    }

    private static void blinkToTarget(Player player, Entity target) {
        Vec3 targetPos = target.m_20182_();
        player.m_6021_(targetPos.f_82479_, targetPos.f_82480_, targetPos.f_82481_);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        // Counts down only in the START phase and while m_7578_ holds, so 120 takes 120 such
        // ticks.
        if (event.phase == TickEvent.Phase.START && player.m_7578_() && cooldown > 0) {
            cooldown--;
        }
        // There is no phase check here, so both tick phases reapply the effect. Its 40-tick
        // duration keeps being refreshed, with amplifier equal to the skill level.
        if (PlayerSkillsUtils.isSkillActiveById(player, "m_skill_8")) {
            int effectDuration = 40;
            player.m_7292_(new MobEffectInstance(MobEffects.f_19611_, effectDuration, PlayerSkillsUtils.getSkillLevelById(player, "m_skill_8")));
        }
        if (PlayerSkillsUtils.isSkillActiveById(player, "f_skill_11")) {
            // Amplifier 1 matches the exact check in onLivingHurt that halves damage.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20, 1));
        }
    }

    @SubscribeEvent
    public static void onCriticalHit(CriticalHitEvent event) {
        Player player = event.getEntity();
        if (PlayerSkillsUtils.isSkillActiveById(player, "f_skill_9")) {
            // 20% of critical hits get a multiplier of 2.0, which replaces the current modifier
            // rather than stacking with it.
            if (player.m_9236_().f_46441_.m_188501_() < 0.2) {
                event.setDamageModifier(2.0F);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.getEntity() instanceof Player player) {
            // Only amplifier 1 qualifies; any other level of the same effect leaves damage
            // unchanged.
            if (player.m_21023_(MobEffects.f_19606_) && Objects.requireNonNull(player.m_21124_(MobEffects.f_19606_)).m_19564_() == 1) {
                event.setAmount(event.getAmount() / 2.0F);
            }
        }
    }


    /**
     * Walks down from the start block until the block below has a sturdy top face, then spawns a
     * MagicStoneEntity there. It returns false and spawns nothing if it passes lowestYCheck first.
     */
    private static boolean spawnFangs(double x, double y, double z, int lowestYCheck, float yRot, int warmupDelayTicks, Level world, Player player) {
        BlockPos blockpos = new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z));
        boolean foundGround = false;
        double groundHeight = 0.0D;

        // The do-while checks the start block once even if it is already below the limit. Feet at
        // 64.3 give start 65 and limit 63, so 65, 64 and 63 are checked.
        do {
            BlockPos below = blockpos.m_7495_();
            BlockState belowState = world.m_8055_(below);
            if (belowState.m_60783_(world, below, Direction.UP)) {
                // A non-air block at the spot, such as a slab, lifts the spawn to the top of its
                // collision shape; a bottom slab adds 0.5.
                if (!world.m_46859_(blockpos)) {
                    BlockState state = world.m_8055_(blockpos);
                    VoxelShape voxelshape = state.m_60812_(world, blockpos);
                    if (!voxelshape.m_83281_()) {
                        groundHeight = voxelshape.m_83297_(Direction.Axis.Y);
                    }
                }

                foundGround = true;
                break;
            }

            blockpos = blockpos.m_7495_();
        } while (blockpos.m_123342_() >= lowestYCheck);

        if (foundGround) {
            // Keeps the exact x and z passed in and sets y to the found block's y plus
            // groundHeight.
            world.m_7967_(new MagicStoneEntity(world, x, blockpos.m_123342_() + groundHeight, z, yRot, warmupDelayTicks, player));
            return true;
        } else {
            return false;
        }
    }
}
