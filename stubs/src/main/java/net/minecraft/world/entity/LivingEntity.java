// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (plain host replacement, see README).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final ItemStack[] hands = {ItemStack.f_41583_, ItemStack.f_41583_};
    private float health;
    private int deathTime;
    /** Stand-in state of the use cycle: the stack being used, its remaining ticks and hand. */
    public ItemStack useItem = ItemStack.f_41583_;
    public int useItemRemaining;
    public InteractionHand usedHand;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    public MobType m_6336_() { return MobType.f_21640_; }

    public AttributeInstance m_21051_(Attribute attribute) {
        AttributeSupplier supplier = DefaultAttributes.m_22297_(m_6095_());
        // A missing attribute is created on demand from the supplier or the attribute's default,
        // where Minecraft's attribute map gives null for one the type lacks.
        return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a, supplier != null ? supplier.base(a) : a.m_22082_()));
    }

    public double m_21133_(Attribute attribute) { return m_21051_(attribute).m_22135_(); }
    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_21153_(float value) { health = Math.max(0, Math.min(value, m_21233_())); }
    /**
     * Posts no LivingHealEvent, unlike Forge.
     */
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }

    /** Forge order: LivingAttackEvent (stop if canceled), LivingHurtEvent (its amount; stop if canceled), then health. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (f_19853_.f_46443_ || !m_6084_() || m_20147_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt)) return false;
        // Armor, resistance, absorption, invulnerability ticks and LivingDamageEvent are all
        // skipped, though Minecraft and Forge apply them before health drops.
        if (hurt.getAmount() > 0) m_21153_(health - hurt.getAmount());
        return true;
    }

    /** Forge: LivingFallEvent may change or cancel it; damage is ceil((distance - 3) * multiplier). */
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        int damage = (int) Math.ceil((event.getDistance() - 3.0F) * event.getDamageMultiplier());
        return damage > 0 && m_6469_(source, damage);
    }

    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance old = effects.get(instance.m_19544_());
        if (old != null) return old.update(instance);
        effects.put(instance.m_19544_(), instance);
        return true;
    }

    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }
    public Collection<MobEffectInstance> m_21220_() { return effects.values(); }

    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }
    public void m_21008_(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public void m_21190_(InteractionHand hand) {}
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        // No LivingEntityUseItemEvent.Start is posted, unlike Forge, so listeners cannot change or
        // cancel the duration.
        if (stack.m_41619_() || !useItem.m_41619_()) return;
        useItem = stack;
        useItemRemaining = stack.m_41779_();
        usedHand = hand;
    }

    /** Forge: LivingTickEvent (stop if canceled), the entity tick, effects, the item in use, and death after 20 ticks. */
    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        for (MobEffectInstance e : new ArrayList<>(effects.values())) if (!e.tick()) effects.remove(e.m_19544_());
        if (!useItem.m_41619_()) tickUsingItem();
        // Removal happens without LivingDeathEvent or drops, unlike Minecraft's death handling.
        if (health <= 0 && !(this instanceof Player) && ++deathTime >= 20) m_142687_(RemovalReason.KILLED);
    }

    private void tickUsingItem() {
        if (m_21120_(usedHand) != useItem) { useItem = ItemStack.f_41583_; return; }
        // Unlike Forge, no LivingEntityUseItemEvent Tick or Finish is posted around these item
        // calls.
        if (useItemRemaining > 0) useItem.m_41720_().m_5929_(f_19853_, this, useItem, useItemRemaining);
        if (--useItemRemaining > 0) return;
        ItemStack used = useItem;
        useItem = ItemStack.f_41583_;
        if (f_19853_.f_46443_) return;
        ItemStack result = used.m_41720_().m_5922_(used, f_19853_, this);
        if (result != used) m_21008_(usedHand, result);
    }
}
