/*
 * An item whose reward lives in m_5922_. On the branch where m_5776_ is false and the entity is a
 * ServerPlayer, it raises the "skillXp" skill value, may add a skill point and spawns one relic
 * experience orb. It also plays a sound and a spark burst colored by the stack's "type", then
 * shrinks the stack. m_7203_ starts the use through m_6672_, m_5929_ draws a turning ring of
 * sparks from its count, and the fixed 40 from m_8105_ scales the spark sizes in both.
 */
package com.cyronix.mralxart.arcane_abilities.items;

import com.cyronix.mralxart.arcane_abilities.capability.PlayerUtils;
import com.cyronix.mralxart.arcane_abilities.capability.skills.PlayerSkillsUtils;

import it.hurts.sskirillss.relics.entities.RelicExperienceOrbEntity;
import it.hurts.sskirillss.relics.init.EntityRegistry;
import it.hurts.sskirillss.relics.utils.NBTUtils;
import it.hurts.sskirillss.relics.utils.ParticleUtils;

import java.awt.Color;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class XpRune extends Item {

    public XpRune() {
        super(new Item.Properties().m_41487_(4).m_41497_(Rarity.EPIC));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level worldIn, Player playerIn, InteractionHand handIn) {
        ItemStack stack = playerIn.m_21120_(handIn);
        // Only the branch where m_5776_ is false calls m_6672_; the other returns m_19100_ without
        // starting anything.
        if (worldIn.m_5776_()) {
            return InteractionResultHolder.m_19100_(stack);
        } else {
            playerIn.m_6672_(handIn);
            return InteractionResultHolder.m_19098_(stack);
        }
    }

    @NotNull
    @Override
    public ItemStack m_5922_(ItemStack stack, Level world, LivingEntity entity) {
        if (!world.m_5776_() && entity instanceof ServerPlayer player) {
            ServerLevel level = (ServerLevel) player.m_9236_();

            // xp is one more than the m_216339_(14, 80) draw and is added on top of the current
            // "skillXp" value.
            int xp = 1 + player.m_9236_().f_46441_.m_216339_(14, 80);

            PlayerUtils.setSkillValue(player,"skillXp", PlayerUtils.getSkillValue(player, "skillXp") + xp);

            // A skill point is added only when this draw falls below 0.05.
            if (player.m_9236_().f_46441_.m_188501_() < 0.05)
                PlayerSkillsUtils.setSkillPoints(player,PlayerSkillsUtils.getSkillPoints(player) + 1);

            // Integer division: 1 / getMaxExperience() is 0 for any maximum above 1, leaving orbs
            // to the m_188503_(1) + 1 term; the orb's experience below, 1 / orbs, is 1 when orbs
            // is 1 and 0 from 2 up.
            int orbs = Math.max(1 / RelicExperienceOrbEntity.getMaxExperience(), level.f_46441_.m_188503_(1) + 1);

            RelicExperienceOrbEntity orb = new RelicExperienceOrbEntity(EntityRegistry.RELIC_EXPERIENCE_ORB.get(), level);

            orb.m_146884_(player.m_20318_(0));
            orb.setExperience(1 / orbs);
            // Each horizontal value is (2r - 1) * 0.15, so r = 0.5 gives 0 and r = 1 gives 0.15;
            // the vertical one is 0.1 + r * 0.2.
            orb.m_20334_((-1.0F + 2.0F * level.f_46441_.m_188501_()) * 0.15F, 0.1F + level.f_46441_.m_188501_() * 0.2F, (-1.0F + 2.0F * level.f_46441_.m_188501_()) * 0.15F);
            level.m_7967_(orb);



            // Default color, kept when "type" is not 1 to 4; case 1 sets the same color again.
            Color color = new Color(163, 111, 217);

            switch (stack.m_41784_().m_128451_("type")) {
                case 1:
                    color = new Color(163, 111, 217);
                    break;
                case 2:
                    color = new Color(110, 111, 217);
                    break;
                case 3:
                    color = new Color(102, 162, 213);
                    break;
                case 4:
                    color = new Color(217, 168, 111);
                    break;
            }

            level.m_5594_(null, player.m_20183_(), SoundEvents.f_144052_, SoundSource.PLAYERS, 1.0F, 1.0F);

            // With m_8105_ fixed at 40, the spark size is (40 - 15) * 0.005 = 0.125 and the count
            // is (int) 17.5 = 17.
            level.m_8767_(ParticleUtils.constructSimpleSpark(color, (this.m_8105_(stack) - 15) * 0.005F, 14, 0.95F), player.m_20185_(), player.m_20186_() + player.m_20206_() * 0.5F, player.m_20189_(), (int) ((this.m_8105_(stack) - 5) * 0.5F), 0.25D, player.m_20206_() * 0.1F, 0.3F, 0.1F);

            if (!player.m_7500_())
                stack.m_41774_(1);

            return stack;
        } else
            return stack;
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int count) {
        if (level.m_5776_())
            return;

        ServerLevel world = (ServerLevel) entity.m_9236_();

        // At count 20 the eight sparks sit 1.5 from the entity, and the whole ring is turned by
        // 0.01 * 60 = 0.6 rad.
        float radius = count * 0.075F;
        double playerY = entity.m_20186_() + 1.0D;

        Color color = new Color(163, 111, 217);

        for (int i = 0; i < 8; i++) {
            float angle = (float) (2 * Math.PI * i / 8) + 0.01F * (count * 3);
            double extraX = radius * Mth.m_14031_((float) (Math.PI + angle)) + entity.m_20185_();
            double extraZ = radius * Mth.m_14089_(angle) + entity.m_20189_();

            // The size term (40 - count) * 0.015 is 0.3 at count 20 but 0.15 at count 30, which
            // the 0.2 floor lifts.
            world.m_8767_(ParticleUtils.constructSimpleSpark(color, Math.max(0.2F, (this.m_8105_(stack) - count) * 0.015F), 30, 0.7F), extraX, playerY, extraZ, 1, 0, 0, 0, 0);
        }
    }

    @Override
    public @NotNull UseAnim m_6164_(@NotNull ItemStack pStack) {
        return UseAnim.BOW;
    }

    @Override
    public int m_8105_(ItemStack pStack) {
        return 40;
    }

    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        // True only when slotChanged, so a changed stack in the same slot gives false.
        return slotChanged;
    }

    /**
     * A given player gets "type" read with default 1; a null player yields 0 without reading the
     * stack.
     */
    public static int get(ItemStack item, Player player) {
        if (player != null) {
            return NBTUtils.getInt(item, "type", 1);
        }
        return 0;
    }
}
