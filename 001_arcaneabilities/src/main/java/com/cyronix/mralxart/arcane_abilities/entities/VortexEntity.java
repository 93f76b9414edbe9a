/*
 * Runs a short-lived area effect that draws a grey spark ring and, after a 20-tick warm-up, spawns
 * one VortexFallEntity at its own position and then discards itself. Its settings (radius, damage,
 * heal, period, lifetime) live in synched entity data and are saved to NBT like the shower's. The
 * spawned entity receives the owner, stack, radius, heal and damage and starts with downward
 * velocity. A server-only queue can run delayed tasks on later ticks.
 */
package com.cyronix.mralxart.arcane_abilities.entities;

import com.cyronix.mralxart.arcane_abilities.init.EntityRegistry;

import it.hurts.sskirillss.relics.utils.MathUtils;
import it.hurts.sskirillss.relics.utils.ParticleUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class VortexEntity extends Projectile {

    /**
     * Grey palette; each spark picks one of these four colours at random.
     */
    Color[] colors = new Color[]{
        new Color(208, 208, 208),
        new Color(211, 211, 211),
        new Color(194, 194, 194),
        new Color(145, 145, 145),};

    /**
     * Accessors for the synched data, so server-set values reach clients.
     */
    public void setLifeTime(int num) {
        this.m_20088_().m_135381_(LIFETIME, num);
    }

    public void setRadius(float num) {
        this.m_20088_().m_135381_(RADIUS, num);
    }

    public void setDmg(float num) {
        this.m_20088_().m_135381_(DMG, num);
    }

    public void setHeal(float num) {
        this.m_20088_().m_135381_(HEAL, num);
    }

    public void setFreq(int num) {
        this.m_20088_().m_135381_(PERIOD, num);
    }

    public float getDmg() {
        return this.m_20088_().m_135370_(DMG);
    }

    public float getRadius() {
        return this.m_20088_().m_135370_(RADIUS);
    }

    public float getHeal() {
        return this.m_20088_().m_135370_(HEAL);
    }

    public int getLifeTime() {
        return this.m_20088_().m_135370_(LIFETIME);
    }

    public int getPeriod() {
        return this.m_20088_().m_135370_(PERIOD);
    }

    /**
     * The stack is a plain field, not synched or saved, and is passed on to the spawned entity.
     */
    public void setStack(ItemStack stack) {
        this.stack = stack;
    }

    public ItemStack getStack() {
        return this.stack;
    }

    /**
     * sparkRadius starts at 1.
     */
    public VortexEntity(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.setStack(ItemStack.f_41583_);
        this.sparkRadius = 1;
        this.scale = 30;
        this.speed = 0;
        this.taskQueue = new LinkedList<>();
    }

    public void m_8119_() {
        super.m_8119_();
        // Queued tasks run only on the server, at most one per tick, once the counter reaches
        // startedAt + delay.
        if (!m_9236_().m_5776_() && !taskQueue.isEmpty() && taskQueue.getFirst().startedAt + taskQueue.getFirst().delay <= f_19797_) {
            taskQueue.pop().runnable.run();
        }
        radius = this.getRadius();
        int lifetime = this.getLifeTime();
        int freq = this.getPeriod();


        // On the first tick sparkRadius is still 1, giving one spark. After that the assignment
        // further down makes it 6 for every later tick, giving six sparks of size 1 + 6/2 = 4.
        for (int i = 0; i < sparkRadius; i++) {
            Vec3 direction = new Vec3(1, 0, 0);
            direction = direction.m_82524_((float) Math.toRadians(f_19796_.m_188501_() * 360f)).m_82490_(MathUtils.randomFloat(f_19796_));
            double x = (MathUtils.randomFloat(f_19796_) * sparkRadius);
            double z = (MathUtils.randomFloat(f_19796_) * Math.sqrt(sparkRadius * sparkRadius - x * x));
            m_9236_().m_6493_(ParticleUtils.constructSimpleSpark(colors[f_19796_.m_188503_(colors.length)], (float) (1 + (sparkRadius / 2)), 80, 0.96f), true, m_20185_() + x, m_20186_() + (MathUtils.randomFloat(f_19796_) * sparkRadius / 10), m_20189_() + z, direction.f_82479_ * 0.46, direction.f_82480_ * 0.1, direction.f_82481_ * 0.46);

        }

        if (radius >= 10) {
        }
        if (sparkRadius < radius * 1.2) {
            sparkRadius += ((radius * 1.2) - 1) / 120f;
        }


        sparkRadius = 6;

        // With the default period of 5, the first tick after 20 where the modulo hits 0 is tick
        // 25.
        if (f_19797_ > 20) {
            // The search box is grown by radius, then stretched and shifted so it reaches 50
            // blocks further down than up.
            AABB box = this.m_20191_().m_82400_(radius).m_82377_(0, 50, 0).m_82386_(0, -50, 0);

            List<LivingEntity> targets = new ArrayList<>(m_9236_().m_6443_(LivingEntity.class, box, (e) -> {
                return !e.equals(m_19749_());
            }));
            // freq must be non-zero, because a period of 0 makes the modulo throw
            // ArithmeticException.
            if (f_19797_ % freq == 0) {
                VortexFallEntity drop = new VortexFallEntity(EntityRegistry.VORTEX_FALL.get(), m_9236_());

                // The new entity gets a downward velocity of 3 per tick and copies of the owner
                // and all settings.
                drop.m_20334_(0,-3,0);
                drop.m_5602_(m_19749_());
                drop.setStack(getStack());
                drop.setRadius(getRadius());
                drop.setHeal(getHeal());
                drop.setDmg(getDmg());
                // Placed 0.1 above this entity's position.
                drop.m_6034_(m_20185_(), m_20186_()+0.1f, m_20189_());
                m_9236_().m_7967_(drop);
                // A purple burst around the spawned entity.
                com.cyronix.mralxart.arcane_abilities.utils.ParticleUtils.particleEntity(ParticleUtils.constructSimpleSpark(new Color(65, 10, 77), 0.2f, 15, 0.83f), drop, 15, 0.1);

                // Discarding right after spawning means each vortex produces at most one falling
                // entity.
                m_146870_();
            }
        }
    }



    /**
     * Defaults: radius 5, period 5, lifetime 100, damage 8, heal 1.0.
     */
    protected void m_8097_() {
        this.f_19804_.m_135372_(RADIUS, 5F);
        this.f_19804_.m_135372_(PERIOD, 5);
        this.f_19804_.m_135372_(LIFETIME, 100);
        this.f_19804_.m_135372_(DMG, 8F);
        this.f_19804_.m_135372_(HEAL, 1.0f);
    }

    /**
     * Missing keys read as 0, so a tag without "freq" leaves the period at 0.
     */
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.setRadius(compound.m_128457_("radius"));
        this.setDmg(compound.m_128457_("dmg"));
        this.setHeal(compound.m_128457_("heal"));
        this.setFreq(compound.m_128451_("freq"));
        this.setLifeTime(compound.m_128451_("lifetime"));
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128350_("radius", this.getRadius());
        compound.m_128350_("dmg", this.getDmg());
        compound.m_128350_("heal", this.getHeal());
        compound.m_128405_("freq", this.getPeriod());
        compound.m_128405_("lifetime", this.getLifeTime());
    }

    /**
     * The Forge spawn packet is needed for clients to create this modded entity.
     */
    public Packet<?> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    private static final EntityDataAccessor<Integer> LIFETIME = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DMG = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> HEAL = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> PERIOD = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135028_);
    private ItemStack stack;
    private double sparkRadius;
    double scale;
    double speed;
    float radius;
    LinkedList<DelayedRunnable> taskQueue;

    /**
     * A task paired with the tick it was queued on and its delay in ticks.
     */
    private class DelayedRunnable {
        Runnable runnable;
        int startedAt, delay;

        DelayedRunnable(Runnable runnable, int startedAt, int delay) {
            this.runnable = runnable;
            this.startedAt = startedAt;
            this.delay = delay;
        }
    }

}
