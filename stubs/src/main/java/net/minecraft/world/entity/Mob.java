// Stand-in for Minecraft's net.minecraft.world.entity.Mob (plain host replacement, see README).
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_21552_() {
        return new AttributeSupplier.Builder().m_22266_(Attributes.f_22276_).m_22268_(Attributes.f_22277_, 16);
    }

    /**
     * Both methods below keep nothing, while Minecraft stores these flags.
     */
    public void m_21557_(boolean noAi) {}
    public void m_21530_() {}
}
