// Stand-in for Minecraft's net.minecraft.world.entity.AnimationState (plain host replacement, see README).
package net.minecraft.world.entity;

import java.util.function.Consumer;

public class AnimationState {
    private long lastTime = Long.MAX_VALUE;
    private long accumulatedTime;

    /** Advances the animation clock (milliseconds) to ageInTicks, scaled by speed, while started. */
    public void m_246774_(float ageInTicks, float speed) {
        if (lastTime == Long.MAX_VALUE) return;
        long now = Math.round(ageInTicks * 50.0);
        accumulatedTime += (long) ((now - lastTime) * speed);
        lastTime = now;
    }

    public void m_216982_(Consumer<AnimationState> action) {
        if (lastTime != Long.MAX_VALUE) action.accept(this);
    }

    public long m_216981_() {
        return accumulatedTime;
    }
}
