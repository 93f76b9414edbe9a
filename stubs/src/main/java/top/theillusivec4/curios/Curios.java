// Small working replacement for the Curios mod: ticks every wearer's curios on each LivingTickEvent.
package top.theillusivec4.curios;

import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import top.theillusivec4.curios.api.CuriosApi;

@Mod("curios")
@Mod.EventBusSubscriber(modid = "curios")
public class Curios {
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        CuriosApi.tick(event.getEntity());
    }
}
