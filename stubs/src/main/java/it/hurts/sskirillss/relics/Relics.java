// Small working replacement for the Relics mod: registers its registries and ticks worn relics (stats, cooldowns).
package it.hurts.sskirillss.relics;

import it.hurts.sskirillss.relics.init.EffectRegistry;
import it.hurts.sskirillss.relics.init.EntityRegistry;
import it.hurts.sskirillss.relics.init.ParticleRegistry;
import it.hurts.sskirillss.relics.init.SoundRegistry;
import it.hurts.sskirillss.relics.items.relics.base.IRelicItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import top.theillusivec4.curios.api.CuriosApi;

/**
 * Registers only effects, sounds, entities and particles; the Relics mod also registers its items
 * and more.
 */
@Mod("relics")
@Mod.EventBusSubscriber(modid = "relics")
public class Relics {
    public Relics() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        EffectRegistry.EFFECTS.register(bus);
        SoundRegistry.SOUNDS.register(bus);
        EntityRegistry.ENTITIES.register(bus);
        ParticleRegistry.PARTICLES.register(bus);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        for (ItemStack stack : CuriosApi.getCurios(event.getEntity()).values().toArray(new ItemStack[0]))
            if (stack.m_41720_() instanceof IRelicItem relic)
                relic.tickRelic(stack, event.getEntity());
    }
}
