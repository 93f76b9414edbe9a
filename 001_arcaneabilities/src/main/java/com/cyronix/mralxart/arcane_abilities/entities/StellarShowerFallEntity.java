/*
 * Models one falling star from the shower: it keeps a constant velocity, draws a spark trail on
 * the client, and acts on whatever it hits. Hitting the owner heals them by a fraction of max
 * health and may grant relic experience; hitting any other living entity deals dmg. On landing it
 * raycasts down to draw an impact effect, then discards itself; it also expires after 240 ticks.
 * Heal, dmg and stack are plain fields that the spawner fills in, while BASE_DMG is the one
 * synched and saved value.
 */
package com.cyronix.mralxart.arcane_abilities.entities;

import com.cyronix.mralxart.arcane_abilities.init.ItemRegistry;

import it.hurts.sskirillss.relics.items.relics.base.IRelicItem;
import it.hurts.sskirillss.relics.utils.EntityUtils;
import it.hurts.sskirillss.relics.utils.ParticleUtils;

import java.awt.Color;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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
     * Velocity captured before the superclass tick so it can be restored afterwards.
     */
    public Vec3 move;
    public Vec3 prevPos;
    public Color color;
    /**
     * heal and dmg default to 0 and are not saved, so a drop only heals or damages with what its
     * spawner set.
     */
    private ItemStack stack = ItemStack.f_41583_;
    private float heal = 0;
    private float dmg = 0;
    public void setStack(ItemStack stack)
    {
        this.stack = stack;
    }

    public ItemStack getStack()
    {
        return this.stack;
    }

    public void setHeal(float heal)
    {
        this.heal = heal;
    }

    public float getHeal()
    {
        return this.heal;
    }

    public void setDmg(float dmg)
    {
        this.dmg = dmg;
    }

    public float getDmg()
    {
        return this.dmg;
    }
    public void setBaseDmg (int baseDmg)
    {
        this.m_20088_().m_135381_(BASE_DMG, baseDmg);
    }

    public int getBaseDmg()
    {
        return this.m_20088_().m_135370_(BASE_DMG);
    }

    public StellarShowerFallEntity(EntityType<? extends StellarShowerFallEntity> type, Level world)
    {
        super(type, world);
        this.color = new Color(201, 223, 248);

    }

    public void m_8119_()
    {

        // Saving and then restoring the velocity around super.m_8119_ undoes any change the
        // superclass makes to it, so a drop launched at (0, −3, 0) keeps falling at exactly that
        // speed.
        this.move = m_20184_();

        super.m_8119_();
        this.m_20256_(move);
        if (m_9236_().f_46443_) {
            // On the first tick prevPos is null, so dist is 0 and the trail collapses to a point.
            double dist = m_20182_().m_82546_(prevPos == null ? m_20182_() : prevPos).m_82553_();

            // The trail density grows with distance and the square of age: with dist 3 at tick 10,
            // round(3·100/156 + 2) = round(3.92) = 4 particles.
            com.cyronix.mralxart.arcane_abilities.utils.ParticleUtils.spawnParticleLine(m_9236_(), ParticleUtils.constructSimpleSpark(color, 0.4f, 80, 0.85f),
                    prevPos == null ? m_20182_() : prevPos, m_20182_(), (int) Math.round(dist * f_19797_ * f_19797_ / 156 + 2), 0);
        }

        // Updated on both sides; on the client it becomes the start of the next tick's trail
        // segment.
        prevPos = m_20182_();


    }

    protected void m_5790_(EntityHitResult pResult)
    {

        Entity hitEntity = pResult.m_82443_();

        if (hitEntity instanceof LivingEntity living) {

            // The owner is healed rather than damaged.
            if (this.m_19749_() != null && pResult.m_82443_().equals(this.m_19749_())) {
                // Missing health is measured before the heal, so the experience reflects only the
                // health actually restored.
                float missing = living.m_21233_() - living.m_21223_();
                // The heal is a fraction of max health: with max health 20 and heal 1.0, up to 20
                // points are restored.
                living.m_5634_(living.m_21233_() * this.getHeal());
                ItemStack stack = EntityUtils.findEquippedCurio(m_19749_(), ItemRegistry.STELLAR_SPHERE.get());
                if(!(stack.m_41720_() instanceof IRelicItem relic)) return;

                // Experience is the smaller of the heal amount and the health missing before
                // m_5634_ ran. It is granted only if the owner wears a STELLAR_SPHERE curio
                // whose item is an IRelicItem.
                relic.addExperience(this.getStack(), Math.round(Math.min(living.m_21233_() * this.getHeal(), missing)));
            } else {
                pResult.m_82443_().m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), this.getDmg());
                // Clearing the hurt cooldown lets the next drop damage the same entity at once
                // instead of being ignored.
                pResult.m_82443_().f_19802_ = 0;
            }

        }
    }

    protected void m_8060_(BlockHitResult pResult)
    {
        // Raycasts 5 blocks straight down from the drop to find the surface it struck for the
        // impact effect.
        HitResult result = m_9236_().m_45547_(new ClipContext(m_20182_(), m_20182_().m_82520_(0, -5, 0), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (result.m_6662_() == HitResult.Type.BLOCK) {
            // Uses the same density formula as the trail, with the distance to the impact point.
            com.cyronix.mralxart.arcane_abilities.utils.ParticleUtils.spawnParticleLine(m_9236_(), ParticleUtils.constructSimpleSpark(color, 0.1f, 80, 0.9f),
                    m_20182_(), result.m_82450_(), (int) Math.round(Math.sqrt(m_20182_().m_82557_(result.m_82450_())) * f_19797_ * f_19797_ / 156 + 2), 0);
            // Two bursts, one light and one teal, at the impact point.
            com.cyronix.mralxart.arcane_abilities.utils.ParticleUtils.particleAABB(m_9236_(),ParticleUtils.constructSimpleSpark(new Color(198, 225, 255), 0.2f, 20, 0.65f), new AABB(result.m_82450_(), result.m_82450_()), 15, 0.1);
            com.cyronix.mralxart.arcane_abilities.utils.ParticleUtils.particleAABB(m_9236_(),ParticleUtils.constructSimpleSpark(new Color(6, 134, 157), 0.2f, 20, 0.65f), new AABB(result.m_82450_(), result.m_82450_()), 15, 0.1);

        }
        // Any block hit ends the drop, whether or not the downward raycast found a block.
        this.m_146870_();
    }

    public void m_6043_()
    {
        // Removes drops that are still alive after 240 ticks.
        if (f_19797_ > 240) {
            this.m_146870_();
        }
    }

    @Override
    public boolean m_7337_(Entity pEntity)
    {
        return false;
    }


    @SubscribeEvent
    public void onLevelUnload(PlayerEvent.PlayerLoggedOutEvent event)
    {
        this.m_146870_();
    }

    @Override
    protected void m_8097_()
    {
        // BASE_DMG defaults to 2.
        this.f_19804_.m_135372_(BASE_DMG, 2);
    }

    @Override
    protected void m_7378_(CompoundTag compound)
    {
        super.m_7378_(compound);
        // A tag without "basedmg" yields 0.
        this.setBaseDmg(compound.m_128451_("basedmg"));
    }

    @Override
    protected void m_7380_(CompoundTag compound)
    {
        super.m_7380_(compound);
        compound.m_128405_("basedmg", this.getBaseDmg());
    }

    private static final EntityDataAccessor<Integer> BASE_DMG = SynchedEntityData.m_135353_(StellarShowerFallEntity.class, EntityDataSerializers.f_135028_);
}
