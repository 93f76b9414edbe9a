// Small working replacement for Relics' ExperienceAddEvent, posted on the Forge bus when a relic gains experience.
package it.hurts.sskirillss.relics.api.events.leveling;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class ExperienceAddEvent extends Event {
    private final LivingEntity entity;
    private final int amount;

    public ExperienceAddEvent(LivingEntity entity, int amount) {
        this.entity = entity;
        this.amount = amount;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public int getAmount() {
        return amount;
    }
}
