// Small working replacement for Relics' RelicExperienceOrbEntity, written from this project's callers.
package it.hurts.sskirillss.relics.entities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Has no tick, so the orb never moves or gives experience, unlike Relics'.
 */
public class RelicExperienceOrbEntity extends Entity {
    private int experience;

    public RelicExperienceOrbEntity(EntityType<? extends RelicExperienceOrbEntity> type, Level level) {
        super(type, level);
    }

    public static int getMaxExperience() {
        return 50;
    }

    public void setExperience(int experience) {
        this.experience = Math.min(experience, getMaxExperience());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        experience = tag.m_128451_("Experience");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Experience", experience);
    }
}
