/*
 * Spawns particles in shapes: around an entity or box, along straight lines, along randomly jagged
 * lines, and as a burst near a player. Box, line and jagged-line spawning all end in
 * spawnParticles, which either adds particles directly to the level when its f_46443_ flag is set,
 * or else sends one PacketSpawnParticle per particle to all players through Network. Jagged lines
 * are built by recursively splitting the start–end segment at randomly displaced points, then
 * drawing a straight line between each pair of consecutive points.
 */
package com.cyronix.mralxart.dungeonecho.utils;

import com.cyronix.mralxart.dungeonecho.network.PacketSpawnParticle;

import it.hurts.sskirillss.relics.client.particles.circle.CircleTintData;
import it.hurts.sskirillss.relics.utils.MathUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.zeith.hammerlib.net.Network;

public class ParticleUtils {

    /**
     * Shared by every call and used only by the jagged-line helpers; the other methods draw from
     * the level's own random source.
     */
    static Random rng = new Random();

    public static void particleEntity(ParticleOptions options, Entity entity, int count, double speed) {
        particleAABB(entity.f_19853_, options, entity.m_20191_(), count, speed);
    }

    /**
     * The box's halved measures become the per-axis spread, and the random offsets in
     * spawnParticles are scaled by that spread.
     */
    public static void particleAABB(Level level, ParticleOptions options, AABB box, int count, double speed) {
        Vec3 average = box.m_82399_();
        double dx = box.m_82362_() / 2;
        double dy = box.m_82376_() / 2;
        double dz = box.m_82385_() / 2;
        spawnParticles(level, options, average.f_82479_, average.f_82480_, average.f_82481_, count, dx, dy, dz,
                speed);
    }

    /**
     * Particles sit at distance i * dist / noParticles along the unit direction, so vec2 itself is
     * never reached: dist 4 and 4 particles give offsets 0, 1, 2 and 3. A count of zero spawns
     * nothing.
     */
    public static void spawnParticleLine(Level world, ParticleOptions options, Vec3 vec1, Vec3 vec2, int noParticles, double particleSpeed) {
        Vec3 vec = vec2.m_82546_(vec1);
        Vec3 unitVec = vec.m_82541_();
        double dist = vec.m_82553_();
        for (int i = 0; i < noParticles; i++) {
            double d = i * dist / noParticles;
            ParticleUtils.spawnParticles(world, options, vec1.f_82479_ + unitVec.f_82479_ * d, vec1.f_82480_ + unitVec.f_82480_ * d,
                    vec1.f_82481_ + unitVec.f_82481_ * d, 1, 0, 0, 0, particleSpeed);
        }
    }

    public static void spawnParticles(Level level, final ParticleOptions options, final double x, final double y, final double z,
                                      final int count, final double dx, final double dy, final double dz,
                                      final double speed) {
        if (level.f_46443_) {
            // With count 0, one particle is placed exactly at x, y, z, and dx, dy, dz act as a
            // direction scaled by speed: speed 0.5 and dx 2 give xSpeed 1.0.
            if (count == 0) {
                final double xSpeed = speed * dx;
                final double ySpeed = speed * dy;
                final double zSpeed = speed * dz;
                level.m_6493_(options, true, x, y, z, xSpeed, ySpeed, zSpeed);
            } else {
                for (int i = 0; i < count; ++i) {
                    final double offX = level.f_46441_.m_188583_() * dx;
                    final double offY = level.f_46441_.m_188583_() * dy;
                    final double offZ = level.f_46441_.m_188583_() * dz;
                    final double xSpeed = level.f_46441_.m_188583_() * speed;
                    final double ySpeed = level.f_46441_.m_188583_() * speed;
                    final double zSpeed = level.f_46441_.m_188583_() * speed;
                    level.m_6493_(options, true, x + offX, y + offY, z + offZ, xSpeed, ySpeed, zSpeed);
                }
            }
        } else {
            // Each particle costs one packet, and here a count of 0 sends nothing, unlike the
            // other branch.
            for (int i = 0; i < count; ++i) {
                final double offX = level.f_46441_.m_188583_() * dx;
                final double offY = level.f_46441_.m_188583_() * dy;
                final double offZ = level.f_46441_.m_188583_() * dz;
                final double xSpeed = level.f_46441_.m_188583_() * speed;
                final double ySpeed = level.f_46441_.m_188583_() * speed;
                final double zSpeed = level.f_46441_.m_188583_() * speed;
                Network.sendToAll(new PacketSpawnParticle(options, x + offX, y + offY, z + offZ, xSpeed, ySpeed, zSpeed));
            }
        }
    }

    public static void spawnRandomJaggedParticleLine(Level level, Vec3 startPoint, Vec3 endPoint, double maxJagMultiplier,
                                                     ParticleOptions options, int particlesPerBlock, int sliceIterations) {

        // The points run from start, through the jag points in order, to end, and each consecutive
        // pair is drawn as a straight line.
        List<Vec3> locs = new ArrayList<>(List.of(startPoint));
        locs.addAll(getJagged(startPoint, endPoint, sliceIterations, maxJagMultiplier));
        locs.add(endPoint);

        for (int i = 1; i < locs.size(); i++) {
            double d = locs.get(i).m_82546_(locs.get(i - 1)).m_82553_();
            // Particle count is segment length times particlesPerBlock, rounded: length 2.3 at 4
            // per block gives 9.
            ParticleUtils.spawnParticleLine(level, options, locs.get(i - 1), locs.get(i), (int) Math.round(d * particlesPerBlock), 0);
        }
    }

    /**
     * Returns 2^(slicesLeft+1) − 1 points ordered from vec1 to vec2: slicesLeft 0 gives 1 point,
     * and 1 gives 3.
     */
    private static ArrayList<Vec3> getJagged(Vec3 vec1, Vec3 vec2, int slicesLeft, double maxJagMultiplier) {

        // A split factor between 0.4 and 0.6 keeps each split point near the segment's middle.
        float multi = 0.4f + rng.nextFloat(0.2f);

        // The split point is moved along a random direction by up to segment length times
        // maxJagMultiplier. That bound must be positive for nextDouble, so equal endpoints or a
        // zero multiplier throw.
        Vec3 part = vec1.m_82549_(vec2.m_82546_(vec1).m_82490_(multi)).
                m_82549_(getRandomRotNormal(vec2.m_82546_(vec1)).m_82541_().
                        m_82490_(rng.nextDouble((vec2.m_82546_(vec1)).m_82553_() * maxJagMultiplier)));

        if (slicesLeft > 0) {
            ArrayList<Vec3> list1 = getJagged(vec1, part, slicesLeft - 1, maxJagMultiplier);
            ArrayList<Vec3> list2 = getJagged(part, vec2, slicesLeft - 1, maxJagMultiplier);
            // Left points, then the split point, then right points keep the list ordered along the
            // line.
            list1.add(part);
            list1.addAll(list2);
            return list1;
        } else {
            return new ArrayList<>(List.of(part));
        }
    }


    private static Vec3 getRandomRotNormal(Vec3 vec) {

        Vec3 vecNorm = vec.m_82541_();
        Vec3 xAxis;
        // A near-vertical vector is parallel to the up axis, so cross it with the x axis instead
        if (Math.abs(vecNorm.f_82479_) < 0.001 && Math.abs(vecNorm.f_82481_) < 0.001) {
            xAxis = vecNorm.m_82537_(new Vec3(1, 0, 0)).m_82541_();
        } else {
            xAxis = vecNorm.m_82537_(new Vec3(0, 1, 0)).m_82541_();
        }
        Vec3 zAxis = vecNorm.m_82537_(xAxis).m_82541_();


        // The result mixes the two axes by the cosine and sine of a random angle from 0 to 360
        // degrees.
        float rotDegrees = rng.nextFloat(360);
        return xAxis.m_82490_(Math.cos(Math.toRadians(rotDegrees))).m_82549_(zAxis.m_82490_(Math.sin(Math.toRadians(rotDegrees))));
    }

    public static void addParticle(Player player, int radius, double xx, double yy, double zz, Color[] colors) {
        Level world = player.m_20193_();
        RandomSource random = world.m_213780_();
        for (int i = 0; i < radius; ++i) {
            Vec3 delta = new Vec3(1, 0, 0);
            float angle = (float) Math.toRadians(random.m_188501_() * 360);
            delta = delta.m_82524_(angle).m_82490_(MathUtils.randomFloat(random));
            // x is cut to whole blocks, and z is scaled by sqrt(radius² − x²): radius 5 with x 3
            // gives a factor of 4.
            double x = (int) ((double) MathUtils.randomFloat(random) * radius);
            double z = (int) (MathUtils.randomFloat(random) * Math.sqrt(radius * radius - x * x));
            // radius also sets the particle count and size: radius 4 gives size 3.0, and
            // horizontal speed is scaled by 0.46 against 0.1 vertically.
            player.f_19853_.m_6493_(
                    new CircleTintData(colors[random.m_188503_(colors.length)],
                            (float) (1 + radius / 2.0), 80, 0.96f, false),
                    true,
                    xx + x,
                    yy + ((double) MathUtils.randomFloat(random) * radius) / 10.0,
                    zz + z,
                    delta.f_82479_ * 0.46,
                    delta.f_82480_ * 0.1,
                    delta.f_82481_ * 0.46
            );
        }
    }
}
