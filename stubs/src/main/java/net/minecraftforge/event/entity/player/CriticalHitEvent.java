// Stand-in for Forge's net.minecraftforge.event.entity.player.CriticalHitEvent (plain host replacement, see README).
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Result ALLOW forces the critical hit, DENY stops it, DEFAULT keeps the vanilla decision. */
public class CriticalHitEvent extends PlayerEvent {
    private final Entity target;
    private final boolean vanillaCritical;
    private float damageModifier;

    public CriticalHitEvent(Player player, Entity target, float damageModifier, boolean vanillaCritical) {
        super(player);
        this.target = target;
        this.damageModifier = damageModifier;
        this.vanillaCritical = vanillaCritical;
    }

    public float getDamageModifier() { return damageModifier; }
    public void setDamageModifier(float mod) { damageModifier = mod; }
}
