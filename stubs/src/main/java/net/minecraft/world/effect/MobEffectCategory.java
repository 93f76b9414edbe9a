// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectCategory (plain host replacement, see README).
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL, HARMFUL, NEUTRAL
}
