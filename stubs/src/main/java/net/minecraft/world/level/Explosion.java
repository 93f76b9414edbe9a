// Stand-in for Minecraft's net.minecraft.world.level.Explosion: what Level.m_254849_ was asked for, kept in Level.explosions.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public record Explosion(Entity source, double x, double y, double z, float radius, Level.ExplosionInteraction interaction) {
}
