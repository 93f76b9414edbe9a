// Small working replacement for Relics' ParticleStorage: screen particles kept per screen.
package it.hurts.sskirillss.relics.client.screen.utils;

import it.hurts.sskirillss.relics.client.screen.description.data.base.ParticleData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.client.gui.screens.Screen;

public class ParticleStorage {
    public static final Map<Screen, List<ParticleData>> PARTICLES = new WeakHashMap<>();

    public static void addParticle(Screen screen, ParticleData... particles) {
        PARTICLES.computeIfAbsent(screen, s -> new ArrayList<>()).addAll(Arrays.asList(particles));
    }
}
