/*
 * Runs a lingering area effect that, after a warm-up, repeatedly spawns StellarShowerFallEntity
 * drops that fall on random points, or sometimes onto a living entity, inside a radius around it.
 * Radius, damage, heal, spawn period and lifetime live in synched entity data, so clients see the
 * server's values, and they are saved to NBT. Each tick the spark ring grows toward 1.2 × radius,
 * and the entity is discarded once the tick counter passes the lifetime. Every drop gets a copy of
 * the owner, stack, heal and damage, and the drop applies them when it lands.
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

public class StellarShowerEntity extends Projectile {

    /**
     * Spark palette; each spark takes one of these four colours at random.
     */
    Color[] colors = new Color[]{
        new Color(0, 63, 84),
        new Color(2, 97, 129),
        new Color(0, 46, 93),
        new Color(0, 77, 87),};

    /**
     * All these accessors read and write the synched entity data under the static keys below
     * rather than plain fields, so values set on the server are mirrored to clients.
     */
    public void setLifeTime(int num)
    {
        this.m_20088_().m_135381_(LIFETIME, num);
    }

    public void setRadius(float num)
    {
        this.m_20088_().m_135381_(RADIUS, num);
    }

    public void setDmg(float num)
    {
        this.m_20088_().m_135381_(DMG, num);
    }

    public void setHeal(float num)
    {
        this.m_20088_().m_135381_(HEAL, num);
    }

    public void setFreq(int num)
    {
        this.m_20088_().m_135381_(PERIOD, num);
    }

    public float getDmg()
    {
        return this.m_20088_().m_135370_(DMG);
    }

    public float getRadius()
    {
        return this.m_20088_().m_135370_(RADIUS);
    }

    public float getHeal()
    {
        return this.m_20088_().m_135370_(HEAL);
    }

    public int getLifeTime()
    {
        return this.m_20088_().m_135370_(LIFETIME);
    }

    public int getPeriod()
    {
        return this.m_20088_().m_135370_(PERIOD);
    }

    /**
     * Unlike the other settings, the stack is a plain field that is neither synched nor saved; it
     * is only handed on to each drop.
     */
    public void setStack(ItemStack stack)
    {
        this.stack = stack;
    }

    public ItemStack getStack()
    {
        return this.stack;
    }

    /**
     * sparkRadius starts at 1 and is widened by each tick until it reaches 1.2 × radius.
     */
    public StellarShowerEntity(EntityType<? extends Projectile> pEntityType, Level pLevel)
    {
        super(pEntityType, pLevel);
        this.setStack(ItemStack.f_41583_);
        this.sparkRadius = 1;
        this.scale = 30;
        this.speed = 0;
        this.taskQueue = new LinkedList<>();
    }

    public void m_8119_()
    {
        super.m_8119_();
        // Queued tasks run only on the server, at most one per tick, and only once the counter
        // reaches startedAt + delay; later tasks wait behind the head of the queue.
        if (!m_9236_().m_5776_() && !taskQueue.isEmpty() && taskQueue.getFirst().startedAt + taskQueue.getFirst().delay <= f_19797_) {
            taskQueue.pop().runnable.run();
        }
        radius = this.getRadius();
        int lifetime = this.getLifeTime();
        int freq = this.getPeriod();

        // With the default lifetime of 100, discard is requested on tick 101, and the rest of this
        // tick still runs.
        if (f_19797_ > lifetime) {
            this.m_146870_();
        }
        // The spark count equals ceil(sparkRadius), so the ring gets denser as it grows: one spark
        // per tick at first, six at sparkRadius 6.
        for (int i = 0; i < sparkRadius; i++) {
            Vec3 direction = new Vec3(1, 0, 0);
            direction = direction.m_82524_((float) Math.toRadians(f_19796_.m_188501_() * 360f)).m_82490_(MathUtils.randomFloat(f_19796_));
            double x = (MathUtils.randomFloat(f_19796_) * sparkRadius);
            double z = (MathUtils.randomFloat(f_19796_) * Math.sqrt(sparkRadius * sparkRadius - x * x));
            // Spark size scales as 1 + sparkRadius/2 in double arithmetic, e.g. 4.0 at sparkRadius
            // 6. The height jitter is a tenth of the horizontal spread.
            m_9236_().m_6493_(ParticleUtils.constructSimpleSpark(colors[f_19796_.m_188503_(colors.length)], (float) (1 + (sparkRadius / 2)), 80, 0.96f), true, m_20185_() + x, m_20186_() + (MathUtils.randomFloat(f_19796_) * sparkRadius / 10), m_20189_() + z, direction.f_82479_ * 0.46, direction.f_82480_ * 0.1, direction.f_82481_ * 0.46);

        }

        // drawCube emits its full frame on every tick while radius is 10 or more.
        if (radius >= 10) {
            drawCube();
        }
        if (sparkRadius < radius * 1.2) {
            // The step is sized so growth from 1 takes 120 ticks: for radius 5 the target is 6 and
            // the step is (6 − 1)/120 ≈ 0.0417 per tick.
            sparkRadius += ((radius * 1.2) - 1) / 120f;
        }
        
        // The 130-tick threshold falls after the 120 ticks of ring growth, so drops begin once the
        // ring is full size.
        if (f_19797_ > 130) {          
            // The box is grown by radius on every side, stretched 50 up and then shifted 50 down,
            // so it reaches 50 blocks further below the entity than above it.
            AABB box = this.m_20191_().m_82400_(radius).m_82377_(0, 50, 0).m_82386_(0, -50, 0);

            // The owner is never chosen as a target.
            List<LivingEntity> targets = new ArrayList<>(m_9236_().m_6443_(LivingEntity.class, box, (e) -> {
                return !e.equals(m_19749_());
            }));
            // freq must be non-zero, because the modulo throws ArithmeticException on 0. With freq
            // 5, one drop spawns every fifth tick.
            if (f_19797_ % freq == 0) {
                StellarShowerFallEntity drop = new StellarShowerFallEntity(EntityRegistry.STELLAR_SHOWER_DROP.get(), m_9236_());
                // Without a target, the drop starts one block below the entity, offset on x and z
                // by random multiples of radius.
                Vec3 endpos = m_20318_(1).m_82520_(MathUtils.randomFloat(f_19796_) * radius, -1, MathUtils.randomFloat(f_19796_) * radius);
                if (f_19796_.m_188501_() < 0.2 && !targets.isEmpty()) {
                    LivingEntity target = targets.get(f_19796_.m_188503_(targets.size()));
                    // This offset puts the drop at the shower's height minus one, directly above
                    // the target: target.y + (y − target.y − 1) = y − 1.
                    endpos = target.m_20318_(1).m_82520_(0, m_20186_() - target.m_20186_() - 1, 0);
                }

                drop.m_146884_(endpos);
                // Drops start moving 3 blocks per tick straight down, and the drop keeps that
                // velocity by itself.
                drop.m_20334_(0,-3,0);
                // Copying the owner matters: the drop heals the owner when it hits them and
                // damages anything else.
                drop.m_5602_(m_19749_());
                drop.setStack(getStack());
                drop.setHeal(getHeal());
                drop.setDmg(getDmg());
                m_9236_().m_7967_(drop);
                // Adds a burst of pale sparks around the new drop.
                com.cyronix.mralxart.arcane_abilities.utils.ParticleUtils.particleEntity(ParticleUtils.constructSimpleSpark(new Color(190, 223, 255), 0.2f, 15, 0.83f), drop, 15, 0.1);

            }

        }
    }

    /**
     * Emits one particle for each cell on the faces of a 10×10×10 lattice, 1000 − 8³ = 488
     * particles per call, spanning −5..+4 on x and z and −10..−1 on y relative to the entity. The
     * call also sets scale to 0.
     */
    public void drawCube()
    {
        scale = 0;
        final int size = 10;
        final float particleSize = 1.0f;
        final float yOffset = -10.0f;

        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                for (int z = 0; z < size; z++) {
                    boolean isFrame = x == 0 || x == size - 1
                            || y == 0 || y == size - 1
                            || z == 0 || z == size - 1;

                    if (isFrame) {
                        Vec3 pos = m_20318_(1).m_82520_((x - size / 2.0),
                                (y + yOffset),
                                (z - size / 2.0));

                        Color color = new Color(79, 106, 141);

                        m_9236_().m_6493_(ParticleUtils.constructSimpleSpark(
                                color,
                                particleSize,
                                2,
                                0.99f
                        ),
                                true,
                                pos.m_7096_(),
                                pos.m_7098_(),
                                pos.m_7094_(),
                                0, 0, 0);
                    }
                }
            }
        }
    }

    /**
     * Defaults: radius 5, period 5, lifetime 100, damage 8, heal 1.0.
     */
    protected void m_8097_()
    {
        this.f_19804_.m_135372_(RADIUS, 5F);
        this.f_19804_.m_135372_(PERIOD, 5);
        this.f_19804_.m_135372_(LIFETIME, 100);
        this.f_19804_.m_135372_(DMG, 8F);
        this.f_19804_.m_135372_(HEAL, 1.0f);
    }

    /**
     * CompoundTag getters return 0 for missing keys, so a tag without "freq" leaves the period at
     * 0.
     */
    protected void m_7378_(CompoundTag compound)
    {
        super.m_7378_(compound);
        this.setRadius(compound.m_128457_("radius"));
        this.setDmg(compound.m_128457_("dmg"));
        this.setHeal(compound.m_128457_("heal"));
        this.setFreq(compound.m_128451_("freq"));
        this.setLifeTime(compound.m_128451_("lifetime"));
    }

    @Override
    protected void m_7380_(CompoundTag compound)
    {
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
    public Packet<?> m_5654_()
    {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Keys into the synched data, assigned in the static block below in the order the accessors
     * were declared.
     */
    private static final EntityDataAccessor<Integer> LIFETIME;
    private static final EntityDataAccessor<Float> RADIUS;
    private static final EntityDataAccessor<Float> DMG;
    private static final EntityDataAccessor<Float> HEAL;
    private static final EntityDataAccessor<Integer> PERIOD;

    private ItemStack stack;
    private double sparkRadius;
    double scale;
    double speed;
    float radius;
    /**
     * Pending DelayedRunnables, consumed from the head by the tick method.
     */
    LinkedList<DelayedRunnable> taskQueue;

    static {
        LIFETIME = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135028_);
        RADIUS = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135029_);
        DMG = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135029_);
        HEAL = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135029_);
        PERIOD = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135028_);
    }

    /**
     * A task paired with the tick it was queued on and how many ticks to wait after that.
     */
    private class DelayedRunnable
    {
    Runnable runnable;
    int startedAt, delay;

    DelayedRunnable(Runnable runnable, int startedAt, int delay)
        {
            this.runnable = runnable;
            this.startedAt = startedAt;
            this.delay = delay;
        }
    }

}
