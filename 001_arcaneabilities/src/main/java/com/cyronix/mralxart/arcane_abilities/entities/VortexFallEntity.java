/*
 * A thrown projectile that heals its owner or damages any other living entity it touches, and
 * bursts into particles and is removed when it strikes a block. When removed on the server, it
 * knocks nearby living entities other than the owner outward and plays a sound. Radius and base
 * damage live in synced entity data and are saved to NBT, while the stack, heal and damage values
 * are plain fields set by whoever spawns it. Each tick it keeps its velocity unchanged and, on the
 * client, draws a particle trail from its previous position.
 */
package com.cyronix.mralxart.arcane_abilities.entities;

import com.cyronix.mralxart.arcane_abilities.init.ItemRegistry;
import com.cyronix.mralxart.arcane_abilities.utils.ParticleUtils;

import it.hurts.sskirillss.relics.items.relics.base.IRelicItem;
import it.hurts.sskirillss.relics.utils.EntityUtils;

import java.awt.Color;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class VortexFallEntity extends ThrowableProjectile {

    /**
     * Synced so the client sees the radius the server set. It sizes the impact particle ball and
     * the removal knockback area, and defaults to 5 in m_8097_.
     */
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135029_);
    public void setRadius(float r) {
        this.m_20088_().m_135381_(RADIUS, r);
    }
    public float getRadius() {
        return this.m_20088_().m_135370_(RADIUS);
    }

    /**
     * Relic stack credited with experience when the owner is healed. It stays the empty stack
     * until setStack is called.
     */
    private ItemStack stack = ItemStack.f_41583_;
    public void setStack(ItemStack stack) {
        this.stack = stack;
    }
    public ItemStack getStack() {
        return this.stack;
    }

    /**
     * Fraction of the owner's max health restored on contact; 0.5 heals half of max health.
     */
    private float heal = 0.0f;
    public void setHeal(float h) {this.heal = h;}
    public float getHeal() {return this.heal;}

    private float dmg = 0.0f;
    public void setDmg(float h) {this.dmg = h;}
    public float getDmg() {return this.dmg;}

    /**
     * move carries the velocity across the parent update. prevPos is the start of the trail and
     * stays null until the first tick ends.
     */
    public Vec3 move, prevPos;

    public Color color = new Color(201, 223, 248);

    public VortexFallEntity(EntityType<? extends VortexFallEntity> type, Level world) {
        super(type, world);
    }

    @Override
    public void m_8119_() {
        // Velocity is read before the parent update and written back after it, so any change the
        // parent makes to motion is undone and the flight keeps a constant velocity.
        move = this.m_20184_();
        super.m_8119_();
        this.m_20256_(move);
        if (this.m_9236_().f_46443_) {
            // On the first tick prevPos is null, so the trail is zero length. Particle count grows
            // with step length and the square of age: a 1-block step at tick 12 gives
            // round(1*144/156 + 2) = 3.
            double distance = this.m_20182_().m_82546_(prevPos == null ? this.m_20182_() : prevPos).m_82553_();
            ParticleUtils.spawnCylLine(m_9236_(), ParticleTypes.f_123796_, prevPos == null ? this.m_20182_() : prevPos, this.m_20182_(), (int) Math.round(distance * f_19797_ * f_19797_ / 156 + 2), 0.0, 1.0f, 5.0f);
        }
        prevPos = this.m_20182_();
    }

    @Override
    protected void m_5790_(EntityHitResult entityHit) {
        Entity entity = entityHit.m_82443_();

        if (entity instanceof LivingEntity living) {
            // Touching the owner heals instead of hurting. With no owner, every living entity hit
            // takes damage.
            if (this.m_19749_() != null && entityHit.m_82443_().equals(this.m_19749_())) {
                // missing caps the experience so that only health actually restored counts. With
                // max 20, health 15 and heal 0.5, it heals 10 but awards round(min(10, 5)) = 5.
                float missing = living.m_21233_() - living.m_21223_();
                living.m_5634_(living.m_21233_() * getHeal());
                // The equipped curio only decides whether the relic interface applies; the
                // experience goes to the stack from getStack.
                ItemStack relicStack = EntityUtils.findEquippedCurio(this.m_19749_(), ItemRegistry.ICY_CRYSTAL.get());
                if (relicStack.m_41720_() instanceof IRelicItem relic) {
                    relic.addExperience(getStack(), Math.round(Math.min(living.m_21233_() * getHeal(), missing)));
                }
            }
            else {
                entityHit.m_82443_().m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), getDmg());
                // Zeroing the invulnerability timer lets the next contact damage again instead of
                // being ignored.
                entityHit.m_82443_().f_19802_ = 0;
            }
        }

    }

    @Override
    protected void m_8060_(BlockHitResult blockHit) {
        // Casts 5 blocks straight down to find a floor to decorate, whatever face was hit.
        HitResult ray = m_9236_().m_45547_(new ClipContext(this.m_20182_(), this.m_20182_().m_82520_(0.0, -5.0, 0.0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (ray.m_6662_() == HitResult.Type.BLOCK) {
            ParticleUtils.particleAABB(this.m_9236_(), ParticleTypes.f_123796_, new AABB(ray.m_82450_().m_7096_(), ray.m_82450_().m_7098_(), ray.m_82450_().m_7094_(), ray.m_82450_().m_7096_() + 3, ray.m_82450_().m_7098_() + 3, ray.m_82450_().m_7094_() + 3), 300, 0.2);
            // With the default radius 5, the count is (int)(1 + 0.5) = 1 and the size is 0.1 +
            // 0.025 = 0.125.
            it.hurts.sskirillss.relics.utils.ParticleUtils.createBall(ParticleTypes.f_123796_, this.m_20182_(), m_9236_(), (int) (1 + getRadius() / 10), 0.1f + getRadius() * 0.005f);
        }
        // Discarded on every block hit, whether or not the downward ray found ground.
        this.m_146870_();
    }

    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        // Runs only on the server and only for a removal reason that passes this check, and below
        // only while an owner is known.
        if (!this.m_9236_().m_5776_() && this.m_146911_().m_146965_()) {
            Entity owner = this.m_19749_();

            if (owner != null) {
                // Candidates come from the bounding box grown by the radius, so that box limits
                // reach more tightly than the sphere test below. At radius 5 the sphere is 10
                // blocks.
                List<LivingEntity> entities = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(this.getRadius()));
                double knockbackStrength = 2.0;
                double knockbackRadiusMultiplier = 2.0;
                double radius = this.getRadius() * knockbackRadiusMultiplier;

                for (LivingEntity entity : entities) {
                    if (entity != owner) {
                        double dx = entity.m_20185_() - this.m_20185_();
                        double dy = entity.m_20186_() - this.m_20186_();
                        double dz = entity.m_20189_() - this.m_20189_();
                        double distanceSquared = dx * dx + dy * dy + dz * dz;

                        if (distanceSquared <= radius * radius) {
                            double distance = Math.sqrt(distanceSquared);
                            double upwardMotion = 0.2;

                            // Velocity is replaced, not added to. Horizontally it is the unit
                            // direction times 2; vertically it is (dy/distance + 0.2) * 2, capped
                            // at 0.4, so an entity level with the center gets 0.4.
                            entity.m_20334_(
                                    (dx / distance) * knockbackStrength,
                                    Math.min(0.4, ((dy / distance) + upwardMotion) * knockbackStrength),
                                    (dz / distance) * knockbackStrength
                            );
                        }
                    }
                }

                this.m_9236_().m_5594_(null, this.m_20183_(), SoundEvents.f_12474_, SoundSource.MASTER, 1.0f, 0.5f);
            }
        }
    }

    @Override
    public void m_6043_() {
        // Removes the projectile once it is older than 240 ticks.
        if (this.f_19797_ > 240) {
            this.m_146870_();
        }
    }

    @Override
    public boolean m_7337_(Entity pEntity) {
        return false;
    }

    @SubscribeEvent
    public void onLevelUnload(PlayerEvent.PlayerLoggedOutEvent event) {
        this.m_146870_();
    }


    /**
     * Synced base damage that defaults to 2 and is persisted under basedmg; contact damage uses
     * dmg instead.
     */
    private static final EntityDataAccessor<Integer> BASE_DMG = SynchedEntityData.m_135353_(StellarShowerFallEntity.class, EntityDataSerializers.f_135028_);

    public void setBaseDmg(int i) {
        this.m_20088_().m_135381_(BASE_DMG, i);
    }

    public int getBaseDmg() {
        return this.m_20088_().m_135370_(BASE_DMG);
    }

    @Override
    protected void m_8097_() {
        // Both accessors must be defined here before any get or set on them.
        this.f_19804_.m_135372_(BASE_DMG, 2);
        this.f_19804_.m_135372_(RADIUS, 5F);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A tag without these keys reads 0 for both.
        setBaseDmg(tag.m_128451_("basedmg"));
        setRadius(tag.m_128457_("radius"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Only base damage and radius persist, so stack, heal and dmg return to their defaults
        // after a reload.
        super.m_7380_(tag);
        tag.m_128405_("basedmg", getBaseDmg());
        tag.m_128350_("radius", getRadius());
    }
}
