/*
 * Declares a beneficial mob effect with colour 0x6836AA and no behaviour of its own.
 */
package com.cyronix.mralxart.arcane_abilities.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class XpBoostEffect extends MobEffect {
    public XpBoostEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x6836AA);
    }
}
