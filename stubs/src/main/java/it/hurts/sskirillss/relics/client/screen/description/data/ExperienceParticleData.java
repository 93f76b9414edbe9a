// Small working replacement for Relics' ExperienceParticleData, written from this project's callers.
package it.hurts.sskirillss.relics.client.screen.description.data;

import it.hurts.sskirillss.relics.client.screen.description.data.base.ParticleData;
import java.awt.Color;

public class ExperienceParticleData extends ParticleData {
    public ExperienceParticleData(Color color, float x, float y, float scale, int lifeTime) {
        super(color, x, y, scale, lifeTime);
    }
}
