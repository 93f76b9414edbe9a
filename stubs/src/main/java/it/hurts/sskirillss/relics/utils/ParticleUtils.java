// Small working replacement for Relics' ParticleUtils: particles go into the level (which records them).
package it.hurts.sskirillss.relics.utils;

import it.hurts.sskirillss.relics.client.particles.circle.CircleTintData;
import java.awt.Color;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ParticleUtils {
    public static CircleTintData constructSimpleSpark(Color color, float diameter, int lifetime, float resizeSpeed) {
        return new CircleTintData(color, diameter, lifetime, resizeSpeed);
    }

    /** A horizontal ring around center, one particle every step blocks of its circumference. */
    public static void createCyl(ParticleOptions particle, Vec3 center, Level level, double radius, float step) {
        double angleStep = radius > 0 ? step / radius : 2 * Math.PI;
        for (double a = 0; a < 2 * Math.PI; a += angleStep)
            level.m_7106_(particle, center.f_82479_ + radius * Math.cos(a), center.f_82480_, center.f_82481_ + radius * Math.sin(a), 0, 0, 0);
    }

    /** A sphere shell around center, step radians apart in both angles. */
    public static void createBall(ParticleOptions particle, Vec3 center, Level level, int radius, float step) {
        for (double phi = 0; phi <= Math.PI; phi += step)
            for (double theta = 0; theta < 2 * Math.PI; theta += step)
                level.m_7106_(particle, center.f_82479_ + radius * Math.sin(phi) * Math.cos(theta), center.f_82480_ + radius * Math.cos(phi),
                        center.f_82481_ + radius * Math.sin(phi) * Math.sin(theta), 0, 0, 0);
    }
}
