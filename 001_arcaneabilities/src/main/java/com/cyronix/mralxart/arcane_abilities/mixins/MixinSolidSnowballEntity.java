/*
 * Hooks the start of the solid snowball's hit and removal handlers to add effects from worn
 * curios. On a hit, a living target other than the owner takes damage and gets a stun scaled by
 * the ball's size and the icy crystal's ability values, then the ball is removed. On removal, the
 * ball bursts into particles and applies a size-scaled value to nearby living entities. It also
 * gives wool mitten experience and plays a sound.
 */
package com.cyronix.mralxart.arcane_abilities.mixins;

import com.cyronix.mralxart.arcane_abilities.init.ItemRegistry;

import it.hurts.sskirillss.relics.entities.SolidSnowballEntity;
import it.hurts.sskirillss.relics.init.EffectRegistry;
import it.hurts.sskirillss.relics.items.relics.base.utils.AbilityUtils;
import it.hurts.sskirillss.relics.items.relics.base.utils.LevelingUtils;
import it.hurts.sskirillss.relics.utils.EntityUtils;
import it.hurts.sskirillss.relics.utils.ParticleUtils;

import java.util.Iterator;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SolidSnowballEntity.class)
public abstract class MixinSolidSnowballEntity extends SolidSnowballEntity {
    public MixinSolidSnowballEntity(Level level) {
        super(level);
    }

    /**
     * At HEAD, this runs before the original onHitEntity body, and remap = false matches that name
     * exactly.
     */
    @Inject(
            at = {@At("HEAD")},
            method = {"onHitEntity"},
            remap = false
    )
    private void onHitEntity(EntityHitResult result, CallbackInfo callbackInfo) {
        // The owner itself is never hit
        if (!this.f_19853_.m_5776_() && result.m_82443_() instanceof LivingEntity hitEntity
                && (this.m_37282_() == null || !hitEntity.m_20149_().equals(this.m_37282_().m_20149_()))) {
            ItemStack stack = EntityUtils.findEquippedCurio(this.m_37282_(), ItemRegistry.ICY_CRYSTAL.get());
            // Damage and stun apply only when the crystal lookup's stack passes this check.
            if (!stack.m_41619_()) {
                // Damage is size times the crystal's damage value, so size 10 with value 0.5 deals
                // 5.
                hitEntity.m_6469_(DamageSource.m_19361_(this, this.m_37282_()), (float) (this.getSize() * AbilityUtils.getAbilityValue(stack, "icy_projectiles", "damage")));
                // The product is rounded before the times-20 tick scaling: size 10, stun 0.3
                // rounds to 3, giving 60.
                hitEntity.m_7292_(new MobEffectInstance(EffectRegistry.STUN.get(), (int) Math.round(this.getSize() * AbilityUtils.getAbilityValue(stack, "icy_projectiles", "stun")) * 20, 0, true, false));
            }
            // This runs for any hit non-owner living entity, whether or not the crystal was found.
            this.m_146870_();
        }
    }

    @Inject(
            at = {@At("HEAD")},
            method = {"onRemovedFromWorld"},
            remap = false
    )
    public void onRemovedFromWorld(CallbackInfo callbackInfo) {
        // A ball only unloaded with its chunk does not burst.
        if (!this.m_146911_().m_146965_()) return;
        // Radius and spread grow with size: size 20 gives 1 + 2 = 3 and 0.1 + 0.1 = 0.2.
        ParticleUtils.createBall(ParticleTypes.f_175821_, this.m_20182_(), this.f_19853_, 1 + this.getSize() / 10, 0.1F + this.getSize() * 0.005F);
        if (!this.f_19853_.m_5776_()) {
            Entity owner = this.m_37282_();
            if (owner != null) {
                // The search box is the ball's box grown by size / 15.
                Iterator iterator = this.f_19853_.m_45976_(LivingEntity.class, this.m_20191_().m_82400_(this.getSize() / 15.0F)).iterator();

                // Freeze every nearby entity except the owner
                while (iterator.hasNext()) {
                    LivingEntity living = (LivingEntity) iterator.next();
                    if (!living.m_20149_().equals(owner.m_20149_())) {
                        // The stun value is rounded before scaling, so 0.3 adds nothing (100),
                        // while 1.4 with size 20 gives 100 + 20 × 20 = 500.
                        living.m_146917_((int) (100L + Math.round((double) this.getSize() * Math.round(AbilityUtils.getAbilityValue(EntityUtils.findEquippedCurio(owner, ItemRegistry.ICY_CRYSTAL.get()), "icy_projectiles", "stun"))) * 20L));
                    }
                }

                // The mitten comes from the relics library's registry, not this mod's.
                ItemStack stack = EntityUtils.findEquippedCurio(owner, it.hurts.sskirillss.relics.init.ItemRegistry.WOOL_MITTEN.get());
                if (!stack.m_41619_()) {
                    // Experience is size / 5 rounded down: size 12 gives 2.
                    LevelingUtils.addExperience(owner, stack, (int) Math.floor(this.getSize() / 5.0F));
                }

                // Plays at the ball's block position with volume 1.0 and pitch 0.5.
                this.f_19853_.m_5594_(null, this.m_20183_(), SoundEvents.f_12474_, SoundSource.MASTER, 1.0F, 0.5F);
            }

        }
    }

}
