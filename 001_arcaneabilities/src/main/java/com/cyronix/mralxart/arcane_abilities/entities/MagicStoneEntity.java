/*
 * A timed strike entity that rejects every damage call. The server counts warmupDelayTicks down,
 * and on the first tick past zero it broadcasts entity event 4 once. m_7822_ turns that event into
 * clientSideAttackStarted, so the client runs its own lifeTicks countdown for particles and the
 * ACTIVATE flag. The server hurts nearby living entities during a fixed window and removes the
 * entity when its lifeTicks runs out. The caster is kept as a reference plus a UUID; only the UUID
 * and warm-up are saved, and getCaster re-resolves the caster on the server.
 */
package com.cyronix.mralxart.arcane_abilities.entities;

import com.cyronix.mralxart.arcane_abilities.init.EntityRegistry;

import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.NetworkHooks;

public class MagicStoneEntity extends PathfinderMob {
    /**
     * Goes negative after warm-up ends, and those negative values time the deactivation, the
     * damage window and removal.
     */
    private int warmupDelayTicks;
    private boolean sentSpikeEvent;
    /**
     * Each side counts this down from 34 on its own: the server after warm-up ends, the client
     * after event 4 arrives.
     */
    private int lifeTicks = 34;
    private boolean clientSideAttackStarted;
    private LivingEntity caster;
    private UUID casterUuid;


    /**
     * While this flag is true, activateProgress falls toward 0; while it is false after the client
     * attack starts, activateProgress rises to 10.
     */
    private static final EntityDataAccessor<Boolean> ACTIVATE = SynchedEntityData.m_135353_(MagicStoneEntity.class, EntityDataSerializers.f_135035_);

    public float activateProgress;
    public float prevActivateProgress;
    public final AnimationState stillAnimationState = new AnimationState();

    public MagicStoneEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.m_21557_(true);
        this.m_21530_();
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /**
     * Starts from Mob's default attribute builder and sets five base values on it.
     */
    public static AttributeSupplier.Builder createAttributes() {
        AttributeSupplier.Builder builder = Mob.m_21552_();
        builder = builder.m_22268_(Attributes.f_22279_, 0);
        builder = builder.m_22268_(Attributes.f_22276_, 200);
        builder = builder.m_22268_(Attributes.f_22284_, 0);
        builder = builder.m_22268_(Attributes.f_22281_, 4);
        builder = builder.m_22268_(Attributes.f_22277_, 16);
        return builder;
    }

    @Override
    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    /**
     * yaw arrives in radians and is converted to degrees, so π/2 becomes 90; warmupDelay is the
     * number of server ticks before the strike.
     */
    public MagicStoneEntity(Level level, double x, double y, double z, float yaw, int warmupDelay, LivingEntity casterIn) {
        this(EntityRegistry.MAGIC_STONE.get(), level);
        warmupDelayTicks = warmupDelay;
        setCaster(casterIn);
        this.m_146922_(yaw * (180F / (float)Math.PI));
        this.m_6034_(x, y, z);
        this.m_21557_(true);
        this.m_21530_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ACTIVATE, false);
    }

    public void setCaster(@Nullable LivingEntity caster) {
        this.caster = caster;
        this.casterUuid = caster == null ? null : caster.m_20148_();
    }

    @Nullable
    public LivingEntity getCaster() {
        // When only the UUID is known, as after loading, the caster is looked up in the server
        // level and cached. On the client, or if no living entity has that UUID, it stays null.
        if (caster == null && casterUuid != null && m_9236_() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.m_8791_(casterUuid);
            if (entity instanceof LivingEntity living) {
                caster = living;
            }
        }

        return caster;
    }

    @Override
    public void m_7378_(@Nonnull CompoundTag tag) {
        super.m_7378_(tag);
        warmupDelayTicks = tag.m_128451_("Warmup");
        if (tag.m_128403_("Owner")) {casterUuid = tag.m_128342_("Owner");}
    }

    @Override
    public void m_7380_(@Nonnull CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Warmup", warmupDelayTicks);
        if (casterUuid != null) {tag.m_128362_("Owner", casterUuid);}
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // This runs on both sides. The previous tick's value is kept first, then progress steps
        // down by 1 per tick while ACTIVATE is set.
        this.prevActivateProgress = this.activateProgress;
        if (this.isActivate() && this.activateProgress > 0) {
            this.activateProgress -= 1.0F;
        }



        if (m_9236_().f_46443_) {
            // The client sequence waits for event 4; the first client tick after it sees lifeTicks
            // 33.
            if (clientSideAttackStarted) {--lifeTicks;


                if (!this.isActivate() && this.activateProgress < 10) {
                    this.activateProgress += 1.0F;
                }

                if (lifeTicks == 33) {
                    // Emits 80 particles made from the block state below, spread within half of
                    // m_20205_() from the centre on x and z.
                    for (int i = 0; i < 80; ++i) {
                        BlockState block = m_9236_().m_8055_(this.m_20183_().m_7495_());
                        double x = this.m_20185_() + (f_19796_.m_188500_() * 2 - 1) * this.m_20205_() * 0.5;
                        double y = this.m_20186_() + 0.03;
                        double z = this.m_20189_() + (f_19796_.m_188500_() * 2 - 1) * this.m_20205_() * 0.5;
                        double velX = f_19796_.m_188583_() * 0.07;
                        double velY = f_19796_.m_188583_() * 0.07;
                        double velZ = f_19796_.m_188583_() * 0.07;
                        m_9236_().m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, block), x, y, z, velX, velY, velZ);
                    }
                }


                //set activate
                if (lifeTicks == 14) {
                    // At lifeTicks 14, twenty client ticks into the sequence, the flag is set on
                    // this client and 12 particles rise at 0.3 to 0.6.
                    this.setActivate(true);

                    for (int i = 0; i < 12; ++i) {
                        double x = this.m_20185_() + (f_19796_.m_188500_() * 2 - 1) * this.m_20205_() * 0.5;
                        double y = this.m_20186_() + 0.05 + f_19796_.m_188500_();
                        double z = this.m_20189_() + (f_19796_.m_188500_() * 2 - 1) * this.m_20205_() * 0.5;
                        double velX = (f_19796_.m_188500_() * 2 - 1) * 0.3;
                        double velY = 0.3 + f_19796_.m_188500_() * 0.3;
                        double velZ = (f_19796_.m_188500_() * 2 - 1) * 0.3;
                        m_9236_().m_7106_(ParticleTypes.f_123789_, x, y, z, velX, velY, velZ);
                    }
                }

            }
        } else {
            // Nothing below runs until the warm-up goes negative; a warm-up of 5 first reaches -1
            // on the sixth tick.
            if (--warmupDelayTicks < 0) {
                if (warmupDelayTicks == -10 && this.isActivate())  {
                    this.setActivate(false);
                }

                // The damage window covers warm-up values -11 to -29, nineteen ticks, and checks
                // the bounding box widened by 0.2 on x and z only.
                if (warmupDelayTicks < -10 && warmupDelayTicks > -30) {

                    for (LivingEntity livingEntity : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82377_(0.2D, 0.0D, 0.2D))) {
                        damage(livingEntity);
                    }

                }
                // sentSpikeEvent makes sure event 4 is broadcast only once, on the first tick past
                // warm-up.
                if (!sentSpikeEvent) {
                    m_9236_().m_7605_(this, (byte) 4);
                    sentSpikeEvent = true;
                }

                // Counting down from 34, lifeTicks reaches -1 on the 35th tick after warm-up, at
                // warm-up -35, and the entity is removed.
                if (--lifeTicks < 0) {this.m_146870_();}
            }
        }
    }

    public boolean isActivate() {
        return this.f_19804_.m_135370_(ACTIVATE);
    }
    public void setActivate(boolean activate) {
        this.f_19804_.m_135381_(ACTIVATE, activate);
    }

    /**
     * Hits only targets where m_6084_() is true and m_20147_() is false, never the caster, and
     * none that caster.m_7307_ matches. The 4.0 damage lands only when f_19797_ is a multiple of
     * 5, so the 19-tick window gives three or four hits.
     */
    private void damage(LivingEntity hitEntity) {
        LivingEntity caster = this.getCaster();
        if (hitEntity.m_6084_() && !hitEntity.m_20147_() && hitEntity != caster) {
            if (f_19797_ % 5 == 0) {
                if (caster == null) {hitEntity.m_6469_(m_269291_().m_269425_(), 4.0F);}
                else {
                    if (caster.m_7307_(hitEntity)) {return;}
                    hitEntity.m_6469_(m_269291_().m_269425_(), 4.0F);
                }
            }
        }
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void m_7822_(byte id) {
        super.m_7822_(id);
        if (id == 4) {
            clientSideAttackStarted = true;
            if (!m_20067_()) {
            }
        }

    }

    public float m_213856_() {
        return 1.0F;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {return NetworkHooks.getEntitySpawningPacket(this);}
}
