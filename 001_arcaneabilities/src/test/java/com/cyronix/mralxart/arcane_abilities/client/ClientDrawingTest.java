/*
 * Looks up entity renderers in the mod loader's renderer table, builds each one with a context
 * over the registered model layers, and draws a magic stone and a snowball into one shared buffer
 * source and pose stack. It also reads the XP rune's registered "layers" item property for stacks
 * with and without a type tag. Each TestHost is built for what its constructor sets up, the loaded
 * mods and the client level and player, even where the variable itself goes unread.
 */
package com.cyronix.mralxart.arcane_abilities.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyronix.mralxart.arcane_abilities.TestHost;
import com.cyronix.mralxart.arcane_abilities.entities.MagicStoneEntity;
import com.cyronix.mralxart.arcane_abilities.entities.SnowballEntity;
import com.cyronix.mralxart.arcane_abilities.init.EntityRegistry;
import com.cyronix.mralxart.arcane_abilities.init.ItemRegistry;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;

/** Client drawing on the stand-in: the registered magic stone and snowball renderers, and the XP rune's layers property. */
class ClientDrawingTest {
    /**
     * The table maps entity types to providers of renderers for any entity, so the cast ties the
     * result back to the caller's type; an unregistered type makes the lookup null and the call
     * throws, which fails the test.
     */
    @SuppressWarnings("unchecked")
    static <T extends Entity> EntityRenderer<T> renderer(EntityType<T> type) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(ModLoader.LAYERS.layers);
        return (EntityRenderer<T>) ModLoader.RENDERERS.renderers.get(type).m_174009_(context);
    }

    @Test
    void stoneAndSnowballRenderersDrawThroughTheirModels() {
        TestHost host = new TestHost();
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        MagicStoneEntity stone = new MagicStoneEntity(EntityRegistry.MAGIC_STONE.get(), level);
        SnowballEntity ball = new SnowballEntity(level);
        // Size 50 is set before rendering, but the test checks only that the snowball's textured
        // render type got a buffer.
        ball.setSize(50);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        PoseStack pose = new PoseStack();

        // Both renderers share this pose stack and buffer source, so the depth check below covers
        // both calls.
        renderer(EntityRegistry.MAGIC_STONE.get()).m_7392_(stone, 0, 0.5F, pose, buffers, 15728880);
        renderer(EntityRegistry.SOLID_SNOWBALL.get()).m_7392_(ball, 0, 0.5F, pose, buffers, 15728880);
        // A vertex count above zero shows that the stone's model put geometry into the buffer
        // keyed by its texture's render type.
        assertTrue(buffers.buffers.get(RenderType.m_110452_(new ResourceLocation("arcane_abilities", "textures/entity/magic_stone.png"))).vertices > 0);
        assertTrue(buffers.buffers.containsKey(RenderType.m_110452_(new ResourceLocation("relics", "textures/entities/solid_snowball.png"))));
        // Depth 1 means that each renderer popped every pose it pushed; an unbalanced push would
        // leave the stack deeper.
        assertEquals(1, pose.depth());
    }

    @Test
    void xpRuneLayersPropertyAnswersItsType() {
        TestHost host = new TestHost();
        ClampedItemPropertyFunction layers = ItemProperties.get(ItemRegistry.XP_RUNE.get(), new ResourceLocation("arcane_abilities", "layers"));
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        ItemStack rune = new ItemStack(ItemRegistry.XP_RUNE.get());
        // A fresh stack with no "type" tag reads as 1.
        assertEquals(1, layers.m_142187_(rune, level, host.client, 0));
        rune.m_41784_().m_128405_("type", 3);
        // After 3 is written under "type", the property follows the tag.
        assertEquals(3, layers.m_142187_(rune, level, host.client, 0));
        // With no entity passed, the property answers 0 whatever the tag holds.
        assertEquals(0, layers.m_142187_(rune, level, null, 0));
    }
}
