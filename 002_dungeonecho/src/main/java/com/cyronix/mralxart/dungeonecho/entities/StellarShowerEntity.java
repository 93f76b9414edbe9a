/*
 * A Projectile that, on every m_8119_ call, sprays tinted circle particles over a patch whose size
 * `scale` grows toward 1.2 times the synced radius. Once f_19797_ passes 130, it also spawns a
 * StellarShowerFallEntity every `freq` steps. Radius, damage, heal, period and lifetime live in
 * synced entity data, with defaults set in m_8097_, and are written to and read from NBT; the item
 * stack and scale are plain fields. Each drop copies the owner, stack, heal and damage, which its
 * hit handling then uses. A FIFO task queue can defer runnables by a number of steps.
 */
package com.cyronix.mralxart.dungeonecho.entities;

import com.cyronix.mralxart.dungeonecho.init.EntityRegistry;
import com.cyronix.mralxart.dungeonecho.utils.ParticleUtils;

import it.hurts.sskirillss.relics.client.particles.circle.CircleTintData;
import it.hurts.sskirillss.relics.utils.MathUtils;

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
     * Palette for the spray particles; each particle picks one entry by random index, so entries
     * can be added without other changes.
     */
    Color[] colors={
            new Color(0, 63, 84), new Color(2, 97, 129), new Color(0, 46, 93), new Color(0, 77, 87)
    };

    /**
     * Setters and getters go through the synced entity data keyed by the static accessors below;
     * m_8097_ must have registered each accessor with a default first.
     */
    public void setLifeTime(int num){this.m_20088_().m_135381_(LIFETIME, num);}
    public void setRadius(float num){this.m_20088_().m_135381_(RADIUS, num);}
    public void setDmg(float num){this.m_20088_().m_135381_(DMG, num);}
    public void setHeal(float num){this.m_20088_().m_135381_(HEAL, num);}
    public void setFreq(int num){this.m_20088_().m_135381_(PERIOD, num);}
    public float getDmg(){return  this.m_20088_().m_135370_(DMG);}
    public float getRadius(){return this.m_20088_().m_135370_(RADIUS);}
    public float getHeal(){return  this.m_20088_().m_135370_(HEAL);}
    public int getLifeTime(){return  this.m_20088_().m_135370_(LIFETIME);}
    public int getPeriod(){return this.m_20088_().m_135370_(PERIOD);}

    public void setStack(ItemStack stack){
        this.stack = stack;
    }
    public ItemStack getStack(){
        return this.stack;
    }

    /**
     * scale starts at 1, so the spray begins at its smallest and widens from there; the task queue
     * starts empty.
     */
    public StellarShowerEntity(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        setStack(ItemStack.f_41583_);
        scale=1;
        cooldown=30;
        shift=0;
        taskQueue = new LinkedList<>();
    }


    public void m_8119_() {
        super.m_8119_();

        if (!f_19853_.m_5776_()){

            // Only the head of the queue is checked and at most one task runs per call, so tasks
            // run in insertion order and a task that is already due waits behind a head that is
            // due later.
            if (!taskQueue.isEmpty()&&(taskQueue.getFirst().startedAt+taskQueue.getFirst().delay)<=f_19797_){
                taskQueue.pop().runnable.run();
            }
        }

        // Synced values are reread on each call, so changes made through the setters after
        // spawning take effect on the next call.
        radius = getRadius();
        int lifetime = getLifeTime();
        int freq = getPeriod();

        // Past the lifetime m_146870_ is called, but the rest of this call still runs, so one more
        // spray and drop can happen.
        if (f_19797_>lifetime){
            this.m_146870_();
        }
                // Particles per call equal the ceiling of scale, e.g. scale 2.3 gives 3, so the
                // spray thickens as it widens.
                for(int i =0;i<scale; i++){
                    Vec3 direction = new Vec3(1,0,0);
                    // The unit X vector is rotated by a random angle of 0 to 360 degrees and
                    // scaled by a random factor; it later becomes the particle velocity, with the
                    // X and Z parts multiplied by 0.46 and Y by 0.1.
                    direction=direction.m_82524_((float)Math.toRadians(this.f_19796_.m_188501_()*360));
                    direction=direction.m_82490_(MathUtils.randomFloat(f_19796_));
                    double x = MathUtils.randomFloat(f_19796_)*scale;
                    // z's spread is sqrt(scale² − x²), which narrows as x nears scale: scale 2
                    // with x 1.6 leaves a width factor of 1.2, pulling points toward a disc of
                    // radius scale.
                    double z = MathUtils.randomFloat(f_19796_)*Math.sqrt((scale*scale)-(x*x));
                    // Particle size is 1 + scale/2 in double arithmetic, e.g. 3.0 at scale 4; the
                    // vertical jitter is a random factor times a tenth of scale.
                    m_9236_().m_6493_(new CircleTintData(colors[f_19796_.m_188503_(colors.length)], (float)(1+(scale/2)), 80, 0.96f, false),
                            true, m_20185_()+x, m_20186_()+((MathUtils.randomFloat(f_19796_)*scale/10)), m_20189_()+z,
                            direction.f_82479_*0.46, direction.f_82480_*0.1, direction.f_82481_*0.46);
                }
        if (radius>=10) this.drawCube();
        // scale climbs by (1.2·radius − 1)/120 per call until it reaches 1.2·radius, so from its
        // start at 1 it takes about 120 calls; radius 5 gives steps of 5/120 ≈ 0.042 toward 6.
        if(scale<radius*1.2)scale+=(((radius*1.2)-1)/120);

        //adding falling stars
        if(f_19797_>130){
            // Candidate targets come from the bounding box grown by radius with the 50-block Y
            // adjustments applied; the filter excludes whatever m_37282_() returns.
            AABB box = this.m_20191_().m_82400_(radius).m_82377_(0,50,0).m_82386_(0,-50,0);
            List<LivingEntity> targets= new ArrayList<>(m_9236_().m_6443_(LivingEntity.class, box, (entity) -> {
                return !entity.equals(this.m_37282_());
            }));
            // A drop spawns when f_19797_ is a multiple of freq; the default of 5 means every
            // fifth step once past 130.
            if (f_19797_%freq==0){
                StellarShowerFallEntity drop = new StellarShowerFallEntity(EntityRegistry.STELLAR_SHOWER_DROP.get(), m_9236_());
                // Default landing point: a random X and Z offset scaled by radius, one block below
                // this entity.
                Vec3 endpos =  this.m_20318_(1).m_82520_(MathUtils.randomFloat(f_19796_)*radius, -1, MathUtils.randomFloat(f_19796_)*radius);
                // With a random draw under 0.2 and at least one target, the drop is instead placed
                // straight above a random target, at this entity's height minus 1: entity y 80 and
                // target y 64 give an offset of 15, so the drop sits at y 79.
                if(f_19796_.m_188501_()<0.2&&!targets.isEmpty()){
                    LivingEntity target = targets.get(f_19796_.m_188503_(targets.size()));
                    endpos = target.m_20318_(1).m_82520_(0,this.m_20186_()-target.m_20186_()-1,0);
                }

                    drop.m_146884_(endpos);
                    // The fall entity writes this velocity back after each step, so it keeps
                    // dropping straight down at 3 per step.
                    drop.m_20334_(0,-3,0);
                    // Owner, stack, heal and damage are copied because the fall entity heals the
                    // owner with them, feeds the stack's experience and damages everyone else.
                    drop.m_5602_(this.m_37282_());
                    drop.setStack(this.getStack());
                    drop.setHeal(this.getHeal());
                    drop.setDmg(this.getDmg());
                    m_9236_().m_7967_(drop);
                ParticleUtils.particleEntity(new CircleTintData(new Color(190, 223, 255), 0.2f, 15, 0.83f, false), drop,15,0.1);
                }
        }



    }


    /**
     * Spray width; it is not saved, so a reloaded entity restarts at 1 from the constructor.
     */
    private double scale;
    double cooldown;
    double shift;
    /**
     * Copy of the synced RADIUS, refreshed on each m_8119_ call and read by the growth step.
     */
    float radius;
    // Draws the particle frame of a hollow cube below the entity
    public void drawCube() {
        // The cube spans x and z from −5 to +4 around the entity and y from −10 to −1 below it.
        // Any cell with one coordinate on a boundary counts, so all six faces are filled: 1000 −
        // 512 = 488 particles per call.
        cooldown=0;
        int size = 10;
        float particleSize = 1f;
        float yOffset=-size;
        for(int x = 0; x < size; ++x) {
            for(int y = 0; y < size; ++y) {
                for(int z = 0; z < size; ++z) {
                    boolean isFrame = (x == 0 || x == size - 1) || (y == 0 || y == size - 1) || (z == 0 || z == size - 1);
                    if (isFrame) {
                        Vec3 pos = this.m_20318_(1F).m_82520_(x - (double)size / 2.0F, y+yOffset, z - (double)size / 2.0F);

                            Color color = new Color(79, 106, 141);
                            f_19853_.m_6493_(new CircleTintData(color, particleSize, 2, 0.99F, false), true, pos.m_7096_(), pos.m_7098_(), pos.m_7094_(), 0.0f, 0f, 0f);
                    }
                }
            }
        }

    }


    private ItemStack stack;

    /**
     * Accessors registered against this class and shared by the setters, getters, m_8097_ defaults
     * and NBT methods.
     */
    private static final EntityDataAccessor<Integer> LIFETIME = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> RADIUS = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DMG = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> HEAL = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135029_);

    private static final EntityDataAccessor<Integer> PERIOD = SynchedEntityData.m_135353_(StellarShowerEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Defaults: radius 5, period 5, lifetime 100, damage 8, heal factor 1.
     */
    protected void m_8097_() {
        this.f_19804_.m_135372_(RADIUS, 5f);
        this.f_19804_.m_135372_(PERIOD, 5);
        this.f_19804_.m_135372_(LIFETIME, 100);
        this.f_19804_.m_135372_(DMG, 8f);
        this.f_19804_.m_135372_(HEAL, 1f);
    }




    /**
     * Reads the same keys m_7380_ writes; the stack and scale are not part of the saved data.
     */
    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        setRadius(compound.m_128457_("radius"));
        setDmg(compound.m_128457_("dmg"));
        setHeal(compound.m_128457_("heal"));
        setFreq(compound.m_128451_("freq"));
        setLifeTime(compound.m_128451_("lifetime"));
    }


    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);

        compound.m_128350_("radius", getRadius());
        compound.m_128350_("dmg", getDmg());
        compound.m_128350_("heal", getHeal());
        compound.m_128405_("freq", getPeriod());
        compound.m_128405_("lifetime", getLifeTime());
    }

    @Override
    public Packet<?> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
    /**
     * Queued work becomes due once f_19797_ reaches startedAt + delay; e.g. started at 40 with
     * delay 20, it runs at 60 or later.
     */
    private class DelayedRunnable{
        Runnable runnable;
        int startedAt;
        int delay;
        DelayedRunnable(Runnable runnable,int startedAt, int delay){
            this.runnable=runnable;
            this.startedAt=startedAt;
            this.delay=delay;
        }
    }
    LinkedList<DelayedRunnable> taskQueue;
}
