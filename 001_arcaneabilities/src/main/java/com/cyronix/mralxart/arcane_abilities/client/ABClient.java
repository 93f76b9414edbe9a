/*
 * Wires up client-side rendering for the mod through handlers on the mod event bus. It loads the
 * "star" shader and keeps it in a static field, and assigns a renderer to each custom entity type.
 * It also registers the magic stone's model layer and attaches a "layers" item property to the XP
 * rune during client setup. STAR_SHADER stays null until the shader callback has run, so anything
 * reading it must run after shader registration.
 */
package com.cyronix.mralxart.arcane_abilities.client;

import com.cyronix.mralxart.arcane_abilities.client.model.entity.ModelMagicStone;
import com.cyronix.mralxart.arcane_abilities.client.renderer.entity.MagicStoneRenderer;
import com.cyronix.mralxart.arcane_abilities.client.renderer.entity.SolidSnowballRenderer;
import com.cyronix.mralxart.arcane_abilities.init.EntityRegistry;
import com.cyronix.mralxart.arcane_abilities.init.ItemRegistry;
import com.cyronix.mralxart.arcane_abilities.items.XpRune;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import it.hurts.sskirillss.relics.client.renderer.entities.NullRenderer;

import java.io.IOException;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD, modid = "arcane_abilities")
public class ABClient {

    /**
     * Written only by the callback passed to registerShader below. getStarShader returns whatever
     * that callback last stored, or null before it has fired.
     */
    public static ShaderInstance STAR_SHADER;
    public static ShaderInstance getStarShader() {
        return STAR_SHADER;
    }

    @SubscribeEvent
    public static void shaderRegistry(RegisterShadersEvent event) throws IOException {
        // Building the ShaderInstance reads the shader's resources and can throw IOException,
        // which this handler declares rather than catches. The lambda then stores the finished
        // instance.
        event.registerShader(new ShaderInstance(event.getResourceProvider(),
                new ResourceLocation("arcane_abilities", "star"),
                DefaultVertexFormat.f_85815_), s -> STAR_SHADER = s);
    }

    @SubscribeEvent
    public static void entityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The four vortex and stellar shower types share NullRenderer through a method reference,
        // so each gets its own instance.
        event.registerEntityRenderer(EntityRegistry.VORTEX.get(), NullRenderer::new);
        event.registerEntityRenderer(EntityRegistry.VORTEX_FALL.get(), NullRenderer::new);
        event.registerEntityRenderer(EntityRegistry.STELLAR_SHOWER.get(), NullRenderer::new);
        event.registerEntityRenderer(EntityRegistry.STELLAR_SHOWER_DROP.get(), NullRenderer::new);
        event.registerEntityRenderer(EntityRegistry.MAGIC_STONE.get(), MagicStoneRenderer::new);
        // Unlike the lines above, this passes a ready-made RenderFactory object as the renderer
        // provider.
        event.registerEntityRenderer(EntityRegistry.SOLID_SNOWBALL.get(), new SolidSnowballRenderer.RenderFactory());
    }

    @SubscribeEvent
    public static void clientLoad(FMLClientSetupEvent event) {
        // The registration is queued with enqueueWork rather than run straight away, because setup
        // event handlers may run off the main thread.
        event.enqueueWork(() -> {
            ItemProperties.register(ItemRegistry.XP_RUNE.get(), new ResourceLocation("arcane_abilities", "layers"),
                    (itemStackToRender, clientWorld, entity, itemEntityId) -> {
                        // Non-player holders are treated like a missing holder
                        return XpRune.get(itemStackToRender, entity instanceof Player player ? player : null);
                    });
        });
    }

    @SubscribeEvent
    public static void onRegisterLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The mesh from createBodyLayer is registered under this key, so it must be the same
        // LAYER_LOCATION the renderer uses to bake the model.
        event.registerLayerDefinition(ModelMagicStone.LAYER_LOCATION, ModelMagicStone::createBodyLayer);
    }
}
