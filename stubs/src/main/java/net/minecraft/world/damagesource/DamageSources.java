// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources (plain host replacement, see README).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Sources carry a bare string id, not Minecraft's registered damage type.
 */
public class DamageSources {
    private final DamageSource magic = new DamageSource("magic", null, null);
    private final DamageSource fall = new DamageSource("fall", null, null);

    public DamageSource m_269425_() {
        return magic;
    }

    public DamageSource m_268989_() {
        return fall;
    }

    public DamageSource m_269390_(Entity projectile, Entity thrower) {
        return new DamageSource("thrown", projectile, thrower);
    }

    public DamageSource m_269075_(Player player) {
        return new DamageSource("player", player, player);
    }
}
