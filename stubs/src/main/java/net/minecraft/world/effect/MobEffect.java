// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect (plain host replacement, see README).
package net.minecraft.world.effect;

public class MobEffect {
    public MobEffect(MobEffectCategory category, int color) {
    }
}
