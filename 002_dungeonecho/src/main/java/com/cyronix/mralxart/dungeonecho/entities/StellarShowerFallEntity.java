/*
 * A falling projectile spawned by StellarShowerEntity that keeps the velocity it was given and
 * traces its path with particles while f_19853_.f_46443_ is set. Hitting its owner calls m_5634_
 * with a heal amount and adds experience to the copied stack. Hitting any other living entity
 * deals the copied damage. Hitting a block draws a particle line and two bursts at the ground
 * below, then calls m_146870_. The synced BASE_DMG is saved to NBT, but hit damage comes from the
 * plain dmg field.
 */
package com.cyronix.mralxart.dungeonecho.entities;

import com.cyronix.mralxart.dungeonecho.utils.ParticleUtils;

import it.hurts.sskirillss.relics.client.particles.circle.CircleTintData;
import it.hurts.sskirillss.relics.items.relics.base.utils.LevelingUtils;

import java.awt.Color;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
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

public class StellarShowerFallEntity extends ThrowableProjectile {
    /**
     * Velocity captured before the super call and written back after it, so any change the super
     * call makes to velocity is undone on each step.
     */
    public Vec3 move;
    /**
     * Position at the end of the previous step, null until the first step; the trail is drawn from
     * here to the current position.
     */
    public Vec3 prevPos;
    public Color color;
    private static final EntityDataAccessor<Integer> BASE_DMG = SynchedEntityData.m_135353_(StellarShowerFallEntity.class, EntityDataSerializers.f_135028_);

    /**
     * These values are set by the spawner and are not saved, so a reloaded drop reverts to the
     * f_41583_ stack with zero heal and damage.
     */
    private ItemStack stack = ItemStack.f_41583_;
    private float heal=0;
    private float dmg=0;




    public void setStack(ItemStack stack){
        this.stack=stack;
    }
    public ItemStack getStack(){
        return this.stack;
    }
    public void setHeal(float val){
        this.heal=val;
    }
    public float getHeal(){
        return this.heal;
    }
    public void setDmg(float val){
        this.dmg=val;
    }
    public float getDmg(){
        return this.dmg;
    }


    public void setBaseDmg(int baseDmg) { this.m_20088_().m_135381_(BASE_DMG, baseDmg); }

    public int getBaseDmg() { return this.m_20088_().m_135370_(BASE_DMG); }




    public StellarShowerFallEntity(EntityType<? extends StellarShowerFallEntity> type, Level world) {
        super(type, world);
        color=new Color(201, 223, 248);
    }

    public void m_8119_() {
        move = m_20184_();
        super.m_8119_();
        m_20256_(move);


        if (f_19853_.f_46443_) {
            // On the first step prevPos is null, so distance is 0 and the line gets the minimum of
            // 2 particles.
            double distance = m_20182_().m_82546_(prevPos == null ? m_20182_() : prevPos).m_82553_();
            // The count is round(distance·f_19797_²/156 + 2): distance 3 at f_19797_ 10 gives
            // round(1.92 + 2) = 4, so the trail thickens quadratically as the drop ages.
            ParticleUtils.spawnParticleLine(this.f_19853_, new CircleTintData(color, 0.4f, 80, 0.85f, false), prevPos == null ? m_20182_() : prevPos, m_20182_(), (int)Math.round(distance*f_19797_*f_19797_/(26*6)+2),0);
        }
        prevPos = m_20182_();


    }

    protected void m_5790_(EntityHitResult pResult) {
        Entity entity = pResult.m_82443_();

        // Non-living entities are ignored here.
        if (entity instanceof LivingEntity living){
            if(this.m_37282_()!=null&&pResult.m_82443_().equals(this.m_37282_())){
                // The gap is measured before m_5634_, so experience counts at most what was
                // missing: m_21233_ 20, heal 1, m_21223_ 14 gives an amount of 20 capped to 6
                // experience.
                float missing = living.m_21233_()-living.m_21223_();
                living.m_5634_(living.m_21233_()*this.getHeal());
                if (!this.getStack().m_41619_())  LevelingUtils.addExperience(this.getStack(), Math.round(Math.min(living.m_21233_()*this.getHeal(),missing)));
            }
            else{
                // The damage source names the owner, and f_19802_ is set to 0 right after the
                // call.
                pResult.m_82443_().m_6469_(DamageSource.m_19361_(this, this.m_37282_()), this.getDmg());
                pResult.m_82443_().f_19802_ =0;

            }
        }

    }


    protected void m_8060_(BlockHitResult pResult) {
            // Casts a ray 5 blocks straight down against block colliders, ignoring fluids, to find
            // where the impact particles go.
            HitResult result = this.f_19853_.m_45547_(new ClipContext(this.m_20182_(), this.m_20182_().m_82520_(0,-5,0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            if (result.m_6662_() == HitResult.Type.BLOCK) {
                ParticleUtils.spawnParticleLine(this.f_19853_, new CircleTintData(color, 0.1f, 80, 0.9f, false), this.m_20182_(), result.m_82450_(), (int)Math.round(Math.sqrt(this.m_20182_().m_82557_(result.m_82450_()))*f_19797_*f_19797_/(26*6)+2),0);
                ParticleUtils.particleAABB(this.f_19853_, new CircleTintData(new Color(198, 225, 255), 0.2f, 20, 0.65f, false), new AABB(result.m_82450_(),result.m_82450_()), 15,0.1);
                ParticleUtils.particleAABB(this.f_19853_, new CircleTintData(new Color(6, 134, 157), 0.2f, 20, 0.65f, false), new AABB(result.m_82450_(),result.m_82450_()), 15,0.1);

            }
            // m_146870_ is called whether or not the ray found a block.
            this.m_146870_();

    }


    public void m_6043_() {
        // Calls m_146870_ once f_19797_ exceeds 240.
        if (this.f_19797_>240) {
            this.m_146870_();
        }
    }

    /**
     * Returns false for every entity.
     */
    public boolean m_7337_(Entity pEntity) {
        return false;
    }

    @SubscribeEvent
    public void onLevelUnload(PlayerEvent.PlayerLoggedOutEvent event){
        this.m_146870_();
    }



    /**
     * BASE_DMG defaults to 2 and round-trips through NBT under "basedmg".
     */
    protected void m_8097_() {
        this.f_19804_.m_135372_(BASE_DMG, 2);

    }

    protected void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        setBaseDmg(compound.m_128451_("basedmg"));
    }

    protected void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("basedmg", getBaseDmg());
    }

}
