package com.cyronix.mralxart.arcane_abilities.utils;

import com.cyronix.mralxart.arcane_abilities.network.messages.PacketSpawnParticle;

import java.awt.Color;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.zeith.hammerlib.net.Network;

/**
 * Particle helpers. On the client they add particles directly; on the server they send one packet
 * per particle.
 */
public class ParticleUtils {
    /**
     * Spawnes particles at the center of the entity's bounding box
     *
     * @param particle the {@link ParticleOptions} object to spawn
     * @param entity the entity to spawn particles at
     * @param count the count of particles to spawn
     * @param maxSpeed the maximum speeed for particles to spawn with
     */
    public static void particleEntity(ParticleOptions particle, Entity entity, int count, double maxSpeed) {
        ParticleUtils.particleAABB(entity.m_9236_(), particle, entity.m_20191_(), count, maxSpeed);
    }

    /**
     * Spawnes particles at <code>aabb.getCenter()</code> position
     *
     * @param particle the {@link ParticleOptions} object to spawn
     * @param aabb the AABB to spawn particles in
     * @param count the count of particles to spawn
     * @param maxSpeed the maximum speeed for particles to spawn with
     */
    public static void particleAABB(Level level, ParticleOptions particle, AABB aabb, int count, double maxSpeed) {
        Vec3 center = aabb.m_82399_();
        // Uses half-sizes as the spread, so a box 0.6 wide gives deltaX 0.3 around the centre.
        double deltaX = (aabb.m_82362_() / 2);
        double deltaY = (aabb.m_82376_() / 2);
        double deltaZ = (aabb.m_82385_() / 2);
        ParticleUtils.spawnParticles(level, particle, center.f_82479_, center.f_82480_, center.f_82481_, count, deltaX, deltaY, deltaZ, maxSpeed);
    }

    /**
     * Spawnes particles around the given position, spread by the aabb's half-sizes
     *
     * @param particle the {@link ParticleOptions} object to spawn
     * @param aabb the AABB whose size sets the spread
     * @param count the count of particles to spawn
     * @param maxSpeed the maximum speeed for particles to spawn with
     */
    public static void particleAABB(Level level, ParticleOptions particle, AABB aabb, int count, double maxSpeed, double x, double y, double z) {
        // Uses the same spread as the box version, but centred on the given point instead of the
        // box centre.
        double deltaX = (aabb.m_82362_() / 2);
        double deltaY = (aabb.m_82376_() / 2);
        double deltaZ = (aabb.m_82385_() / 2);
        ParticleUtils.spawnParticles(level, particle, x, y, z, count, deltaX, deltaY, deltaZ, maxSpeed);
    }

    /**
     * Spawns a particle line between two points.
     * Creates a straight line of particles from start towards end point.
     *
     * @param level The level to spawn particles in
     * @param particle The particle type to use
     * @param start Starting position vector for the line
     * @param end Ending position vector for the line
     * @param particleCount Number of particles to spawn along the line (the end point itself is excluded)
     * @param speed Movement speed of each particle
     */
    public static void spawnParticleLine(Level level, ParticleOptions particle, Vec3 start, Vec3 end, int particleCount, double speed) {
        Vec3 delta = end.m_82546_(start);
        Vec3 dir = delta.m_82541_();
        double len = delta.m_82553_();

        for (int i = 0; i < particleCount ; i++) {
            // Steps are evenly spaced and exclude the end point. For a length of 10 and a count of
            // 5, the steps are 0, 2, 4, 6 and 8. A count of 0 spawns nothing.
            double progress = i * len / particleCount;
            spawnParticles(level, particle,
                    start.f_82479_ + dir.f_82479_ * progress,
                    start.f_82480_ + dir.f_82480_ * progress,
                    start.f_82481_ + dir.f_82481_ * progress,
                    1, 0, 0, 0, speed);
        }
    }


    public static void spawnParticles(Level world, ParticleOptions particle, double posX, double posY, double posZ, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        if (world.f_46443_) {
            // A count of 0 treats delta as a direction: one particle with no offset and velocity
            // speed*delta. For delta (0,1,0) and speed 0.5, the velocity is (0,0.5,0).
            if (count == 0) {
                double xSpeed = speed * deltaX;
                double ySpeed = speed * deltaY;
                double zSpeed = speed * deltaZ;

                world.m_6493_(particle, true, posX, posY, posZ, xSpeed, ySpeed, zSpeed);
            } else {
                for (int i = 0; i < count; ++i) {
                    // Offsets are random values scaled by delta, so delta sets a spread, not a
                    // hard bound.
                    double offX = world.f_46441_.m_188583_() * deltaX;
                    double offY = world.f_46441_.m_188583_() * deltaY;
                    double offZ = world.f_46441_.m_188583_() * deltaZ;
                    double xSpeed = world.f_46441_.m_188583_() * speed;
                    double ySpeed = world.f_46441_.m_188583_() * speed;
                    double zSpeed = world.f_46441_.m_188583_() * speed;

                    world.m_6493_(particle, true, posX + offX, posY + offY, posZ + offZ, xSpeed, ySpeed, zSpeed);
                }
            }
        } else {
            // Each particle becomes its own packet sent to the players in this dimension, so a
            // count of 100 means 100 packets.
            for (int i = 0; i < count; ++i) {
                double offX = world.f_46441_.m_188583_() * deltaX;
                double offY = world.f_46441_.m_188583_() * deltaY;
                double offZ = world.f_46441_.m_188583_() * deltaZ;
                double xSpeed = world.f_46441_.m_188583_() * speed;
                double ySpeed = world.f_46441_.m_188583_() * speed;
                double zSpeed = world.f_46441_.m_188583_() * speed;

                Network.sendToDimension(world, new PacketSpawnParticle(particle, posX + offX, posY + offY, posZ + offZ, xSpeed, ySpeed, zSpeed));
            }
        }
    }

    /**
     * Draws a line like spawnParticleLine and adds a ring at every step. The radius grows by 0.5
     * before each ring while it is below endR. For startR 1 and endR 2, the rings are 1.5, 2.0,
     * 2.0…
     */
    public static void spawnCylLine(Level level, ParticleOptions particle, Vec3 start, Vec3 end, int particleCount, double speed, float startR, float endR) {
        Vec3 delta = end.m_82546_(start);
        Vec3 dir = delta.m_82541_();
        double len = delta.m_82553_();
        float r = startR;
        for (int i = 0; i < particleCount ; i++) {
            double progress = i * len / particleCount;
            if (r < endR)  {
                r += 0.5;
            }
            spawnParticles(level, particle,
                    start.f_82479_ + dir.f_82479_ * progress,
                    start.f_82480_ + dir.f_82480_ * progress,
                    start.f_82481_ + dir.f_82481_ * progress,
                    1, 0, 0, 0, speed);
            Vec3 pos = new Vec3(
                    start.f_82479_ + dir.f_82479_ * progress,
                    start.f_82480_ + dir.f_82480_ * progress,
                    start.f_82481_ + dir.f_82481_ * progress);
            // Rings use a point spacing of 1.
            createCyl(particle, pos, level, r, 1f);
        }
    }


    public static void createCyl(ParticleOptions particle, Vec3 pos, Level world, double radius, float rad) {
        int y_offset = 16;
        // The circumference divided by rad gives the point count. For radius 2 and rad 1, 12.566
        // gives 12 points.
        double arcLength = (float) (2 * Math.PI * radius);
        int radStepsCount = (int) (arcLength / rad);
        for (int i = 0; i < radStepsCount; i++) {
            // The angle step is 360/12 = 30°, plus a small phase from the leftover fraction: 360 *
            // (0.566 / 12 / 12.566) ≈ 1.35°.
            double radians = Math.toRadians(360F / radStepsCount * i + 360 * ((arcLength / rad - radStepsCount) / radStepsCount / arcLength));
            double extraX = radius * Math.sin(radians) + pos.m_7096_();
            double extraZ = radius * Math.cos(radians) + pos.m_7094_();
            double extraY = pos.m_7098_() + 0.5D;
            boolean foundPos = false;
            int j;
            // Walk up or down until a surface to place the particle on is found
            for (j = 0; j < y_offset * 2; j++) {
                Vec3 extra = new Vec3(extraX, extraY, extraZ);
                BlockPos blockPos = BlockPos.m_274561_(extra.f_82479_, extra.f_82480_, extra.f_82481_);
                BlockState state = world.m_8055_(blockPos);
                VoxelShape voxelShape = state.m_60812_(world, blockPos);

                Block block = state.m_60734_();
                // Liquids are treated as full blocks, so points rest on a fluid surface instead of
                // sinking through it.
                if (block instanceof LiquidBlock) {
                    AABB bb = new AABB(blockPos);
                    bb.m_82400_(-0.5D);
                    voxelShape = Shapes.m_83144_();
                }
                // While nothing solid has been found, the search steps down. Once a solid block
                // has been found, reaching an empty block ends the search.
                if (voxelShape.m_83281_()) {
                    if (foundPos) {
                        break;
                    }
                    extraY -= 1.0D;
                    continue;
                }
                foundPos = true;
                if (voxelShape.m_83281_())
                    break;
                AABB aabb = voxelShape.m_83215_();
                AABB intersect = aabb.m_82338_(blockPos);
                // If the point is outside the block's box, a block shorter than full height ends
                // the search, and a full-height block moves the search up one block.
                if (!intersect.m_82390_(extra)) {
                    if (aabb.f_82292_ < 1.0D)
                        break;
                    extraY += 1.0D;
                    continue;
                }
                extraY += rad;
            }
            // A particle appears only when the search ended before 32 steps. It is placed at pos's
            // y + 0.1, and the searched height only decides whether it appears.
            if (j < y_offset * 2)
                world.m_7106_(particle, extraX, pos.f_82480_ + 0.1F, extraZ, 0.0D, 0.0D, 0.0D);
        }
    }

    /**
     * radius is both the spark count and the size factor 1 + radius/2. color must be non-empty,
     * because it is indexed with nextInt(color.length).
     */
    public static void addParticle(Player player, int radius, double startX, double startY, double startZ, Color[] color) {
        Level world = player.m_20193_();
        RandomSource random = world.m_213780_();

        for (int i = 0; i < radius; i++) {
            Vec3 grid = new Vec3(1, 0, 0);

            grid = grid.m_82524_((float) Math.toRadians(random.m_188501_() * 360))
                    .m_82490_(it.hurts.sskirillss.relics.utils.MathUtils.randomFloat(random));

            double x = (int) ((double) it.hurts.sskirillss.relics.utils.MathUtils.randomFloat(random) * radius);
            // z is scaled by the half-chord sqrt(r² − x²). For radius 5 and x = 3, that is 4.
            double z = (int) (it.hurts.sskirillss.relics.utils.MathUtils.randomFloat(random) * Math.sqrt(radius * radius - x * x));

            player.m_9236_().m_6493_(it.hurts.sskirillss.relics.utils.ParticleUtils.constructSimpleSpark(color[random.m_188503_(color.length)],
                            (float) (1.0 + radius / 2D), 80, 0.96F),
                    true, startX + x, startY + (double) it.hurts.sskirillss.relics.utils.MathUtils.randomFloat(random) * radius / 10, startZ + z, grid.f_82479_ * 0.46, 0.1 * grid.f_82480_, grid.f_82481_ * 0.46);
        }
    }


}
