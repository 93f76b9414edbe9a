// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents (plain host replacement, see README).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12473_ = of("entity.snowball.throw");
    public static final SoundEvent f_12474_ = of("entity.snow_golem.shear");
    public static final SoundEvent f_12490_ = of("ui.button.click");
    public static final SoundEvent f_12513_ = of("item.totem.use");
    public static final SoundEvent f_144052_ = of("f_144052_"); // vanilla name not known here

    private static SoundEvent of(String name) {
        return new SoundEvent(new ResourceLocation("minecraft", name));
    }
}
