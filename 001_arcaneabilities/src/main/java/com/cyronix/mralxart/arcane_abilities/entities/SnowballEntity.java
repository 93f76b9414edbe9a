/*
 * A throwable projectile whose synced SIZE scales its damage, stun, particle trail and final
 * burst. The server emits trail particles each tick. The ball is removed after 300 ticks, on a
 * block whose state passes m_280555_, or on hitting a living entity other than its owner. Damage
 * and stun come from ability values of the ICY_CRYSTAL relic the owner has equipped. On removal,
 * except when it is unloaded with its chunk, it bursts into particles, freezes nearby entities,
 * grants the relic experience and plays a sound.
 */
package com.cyronix.mralxart.arcane_abilities.entities;

import com.cyronix.mralxart.arcane_abilities.init.ItemRegistry;

import it.hurts.sskirillss.relics.init.EffectRegistry;
import com.cyronix.mralxart.arcane_abilities.init.EntityRegistry;
import it.hurts.sskirillss.relics.items.relics.base.IRelicItem;
import it.hurts.sskirillss.relics.utils.EntityUtils;
import it.hurts.sskirillss.relics.utils.ParticleUtils;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.NetworkHooks;

public class SnowballEntity extends ThrowableProjectile {
    /**
     * A synced int with a default of 0; a size of 20 gives a trail spread of 0.07 and a burst
     * radius of 3.
     */
    private static final EntityDataAccessor<Integer> SIZE = SynchedEntityData.m_135353_(SnowballEntity.class, EntityDataSerializers.f_135028_);

    public void setSize(int amount) {
        this.m_20088_().m_135381_(SIZE, amount);
    }

    public int getSize() {
        return this.m_20088_().m_135370_(SIZE);
    }

    public SnowballEntity(EntityType<? extends ThrowableProjectile> entityType, Level level) {super(entityType, level);}

    public SnowballEntity(Level level) {super(EntityRegistry.SOLID_SNOWBALL.get(), level);}

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.f_19797_ > 300) {this.m_146870_();}

        Level level = m_9236_();
        // Trail particles come from the server only: 3 per tick, spread by size*0.0035 on each
        // axis.
        if (level.m_5776_()) {return;}

        float scale = getSize() * 0.0035f;

        ((ServerLevel) level).m_8767_(
                ParticleTypes.f_175821_,
                f_19854_,
                f_19855_ + m_20206_() / 2f,
                f_19856_,
                3,
                scale,
                scale,
                scale,
                0.025f
        );
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        BlockPos pos = result.m_82425_();
        BlockState state = m_9236_().m_8055_(pos);

        // Blocks whose state fails m_280555_ are passed through, and the ball keeps flying.
        if (!state.m_280555_()) {return;}

        m_146870_();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {

        if (!(m_9236_().m_5776_())) {
                Entity target = result.m_82443_();
                if (target instanceof LivingEntity entity) {
                    // The owner is never hit, with UUIDs compared as strings; with no owner, any
                    // living target qualifies.
                    if (m_19749_() == null || !entity.m_20149_().equals(m_19749_().m_20149_())) {
                        ItemStack stack = EntityUtils.findEquippedCurio(m_19749_(), ItemRegistry.ICY_CRYSTAL.get());
                        // If the owner has no relic equipped, the hit does nothing and the ball
                        // flies on.
                        if (!(stack.m_41720_() instanceof IRelicItem relic)) {return;}

                        // Damage is size times the damage value; stun lasts round(size*stun)*20
                        // ticks, so size 10 with stun 0.5 gives 100 ticks.
                        entity.m_6469_(m_269291_().m_269390_(this, m_19749_()), (float) (getSize() * relic.getAbilityValue(stack, "icy_projectiles", "damage")));
                        entity.m_7292_(new MobEffectInstance(EffectRegistry.STUN.get(), (int)Math.round(getSize() * relic.getAbilityValue(stack, "icy_projectiles", "stun")) * 20, 0, true, false));
                        m_146870_();
                    }
                }
        }
    }

    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        // A ball only unloaded with its chunk does not burst.
        if (!m_146911_().m_146965_()) {return;}
        // The radius uses integer division, 1 + size/10, so size 25 gives 3; the speed is 0.1 +
        // size*0.005.
        ParticleUtils.createBall(ParticleTypes.f_175821_, m_20182_(), m_9236_(), 1 + getSize() / 10, 0.1f + getSize() * 0.005f);

        if (!(m_9236_().m_5776_()) && m_19749_() != null) {
            ItemStack stack = EntityUtils.findEquippedCurio(m_19749_(), ItemRegistry.ICY_CRYSTAL.get());
            if (!(stack.m_41720_() instanceof IRelicItem relic)) {return;}

            // Each entity in the box grown by size/15, other than the owner, gets m_146917_ of 100
            // + size*round(stun)*20. With size 10 and stun 0.5, stun rounds to 1, giving 300.
            for (LivingEntity entity : m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(getSize() / 15.0f))) {
                if (!entity.m_20149_().equals(m_19749_().m_20149_())) {
                    entity.m_146917_((int) (100 + (Math.round((double) getSize() * Math.round(relic.getAbilityValue(stack, "icy_projectiles", "stun" )))) * 20));
                }
            }

            // The experience granted is size/5 rounded down; size 12 gives 2.
            if (!stack.m_41619_()) {relic.spreadExperience((LivingEntity) m_19749_(), stack, (int) Math.floor(getSize() / 5.0f));}
            m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12474_, SoundSource.MASTER, 1f, 0.5f);
        }
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(SIZE, 0);
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.setSize(compound.m_128451_("Size"));
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        // Stored under "Size"; m_7378_ reads it back into the synced value through setSize.
        compound.m_128350_("Size", this.getSize());
    }

    public boolean m_6063_() {return false;}

    @Nonnull
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
