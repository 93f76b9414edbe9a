// Small working replacement for Relics' screen ParticleData, written from this project's callers.
package it.hurts.sskirillss.relics.client.screen.description.data.base;

import java.awt.Color;

public abstract class ParticleData {
    public final Color color;
    public final float x, y, scale;
    public final int lifeTime;

    protected ParticleData(Color color, float x, float y, float scale, int lifeTime) {
        this.color = color;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.lifeTime = lifeTime;
    }
}
