// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (plain host replacement, see README).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.Event;

public class Player extends LivingEntity {
    /** Stand-in: every message shown to this player (displayClientMessage and sendSystemMessage). */
    public final List<Component> messages = new ArrayList<>();
    /** Stand-in game mode flags. */
    public boolean creative;
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();

    public Player(Level level, String name, UUID uuid) {
        super(EntityType.f_20532_, level);
        this.name = name;
        m_20084_(uuid);
    }

    public String m_6302_() { return name; }
    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public void m_6885_() {}
    public boolean m_7500_() { return creative; }
    public boolean m_7578_() { return false; }
    /**
     * The action-bar flag is ignored, so both kinds land in the same list.
     */
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
    public void m_213846_(Component message) { messages.add(message); }
    /**
     * Fixed, while Minecraft lowers the eye height when the player crouches or swims.
     */
    @Override public float m_20192_() { return 1.62F; }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.f_35976_.get(0);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else inventory.f_35976_.set(0, stack);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return !abilities.f_35936_ && super.m_142535_(distance, multiplier, source);
    }

    /** Forge: PlayerTickEvent START and END around the living tick. */
    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /**
     * Forge: the attack damage attribute, times the CriticalHitEvent's modifier when its result is ALLOW, or DEFAULT
     * with a vanilla critical (falling: f_19789_ > 0, not f_19861_ on ground, at a living target).
     */
    public void m_5706_(Entity target) {
        // Unlike Minecraft, no attack cooldown scaling, enchantment bonus, knockback, sweep or
        // AttackEntityEvent applies.
        float damage = (float) m_21133_(Attributes.f_22281_);
        // Minecraft's critical also needs a charged attack and no climbing, water, blindness,
        // riding or sprinting.
        boolean crit = f_19789_ > 0 && !f_19861_ && target instanceof LivingEntity;
        CriticalHitEvent event = new CriticalHitEvent(this, target, crit ? 1.5F : 1.0F, crit);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() == Event.Result.ALLOW || crit && event.getResult() == Event.Result.DEFAULT) damage *= event.getDamageModifier();
        target.m_6469_(m_269291_().m_269075_(this), damage);
    }
}
