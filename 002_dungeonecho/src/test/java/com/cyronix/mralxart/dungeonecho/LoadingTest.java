/*
 * Loads both mods through a TestHost, then reflects over the registry classes to check that each
 * static RegistryObject resolved under its mod's namespace. It also checks that the client side
 * registered entity renderers, a model layer, the star shader and an item property, and that air
 * is not a contraption block.
 */
package com.cyronix.mralxart.dungeonecho;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyronix.mralxart.arcane_abilities.ArcaneAbilities;
import com.cyronix.mralxart.arcane_abilities.client.ABClient;
import com.cyronix.mralxart.arcane_abilities.client.model.entity.ModelMagicStone;
import com.cyronix.mralxart.arcane_abilities.init.BlockRegistry;
import com.cyronix.mralxart.arcane_abilities.init.EffectRegistry;
import com.cyronix.mralxart.arcane_abilities.init.EntityRegistry;
import com.cyronix.mralxart.arcane_abilities.init.ItemRegistry;
import com.cyronix.mralxart.arcane_abilities.init.TileRegistry;
import com.cyronix.mralxart.dungeonecho.init.StructureRegistry;
import com.cyronix.mralxart.dungeonecho.utils.PhysicUtils;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

/** Both mods loaded by the host: their registries filled under their namespaces and the client registrations made. */
class LoadingTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own host, and
     * building it runs ModLoader.loadMods before any assertion reads the registries.
     */
    private final TestHost host = new TestHost();

    /**
     * Collects static fields whose declared type is exactly RegistryObject. setAccessible reaches
     * private ones, and get(null) works because the fields are static. A field declared as a
     * subclass type, or a non-static one, is not collected.
     */
    private static List<RegistryObject<?>> entries(Class<?> registry) throws IllegalAccessException {
        List<RegistryObject<?>> found = new ArrayList<>();
        for (Field f : registry.getDeclaredFields())
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == RegistryObject.class) {
                f.setAccessible(true);
                found.add((RegistryObject<?>) f.get(null));
            }
        return found;
    }

    @Test
    void bothModsLoadAndEveryEntryResolvesUnderItsNamespace() throws IllegalAccessException {
        assertTrue(ModLoader.MODS.get("arcane_abilities") instanceof ArcaneAbilities);
        assertTrue(ModLoader.MODS.get("dungeon_echo") instanceof DungeonEcho);
        Map<String, List<Class<?>>> registries = Map.of("arcane_abilities", List.of(ItemRegistry.class, EntityRegistry.class,
                EffectRegistry.class, TileRegistry.class, BlockRegistry.class), "dungeon_echo", List.of(
                com.cyronix.mralxart.dungeonecho.init.ItemRegistry.class, com.cyronix.mralxart.dungeonecho.init.EntityRegistry.class,
                StructureRegistry.class));
        int count = 0;
        for (Map.Entry<String, List<Class<?>>> mod : registries.entrySet())
            for (Class<?> registry : mod.getValue())
                for (RegistryObject<?> entry : entries(registry)) {
                    // The entry's id is the failure message, so a missing entry names itself.
                    assertTrue(entry.isPresent(), entry.getId().toString());
                    // The id's namespace must match the mod key the registry class is listed
                    // under.
                    assertEquals(mod.getKey(), entry.getId().m_135827_());
                    count++;
                }
        // There are 24 entries across the eight registry classes; adding or removing an entry in
        // any of them changes this total.
        assertEquals(7 + 6 + 1 + 1 + 1 + 3 + 2 + 3, count);
    }

    @Test
    void clientRegistrationsRan() throws IllegalAccessException {
        // Each arcane entity type must have a renderer; the type's id is the failure message.
        for (RegistryObject<?> type : entries(EntityRegistry.class))
            assertTrue(ModLoader.RENDERERS.renderers.containsKey(type.get()), type.getId().toString());
        assertNotNull(ModLoader.LAYERS.layers.get(ModelMagicStone.LAYER_LOCATION).get());
        assertTrue(ModLoader.SHADERS.shaders.contains(ABClient.getStarShader()));
        assertEquals(new ResourceLocation("arcane_abilities", "star"), ABClient.getStarShader().name);
        assertNotNull(ItemProperties.get(ItemRegistry.XP_RUNE.get(), new ResourceLocation("arcane_abilities", "layers")));
    }

    @Test
    void contraptionBlocksAreTheNonAirOnes() {
        // Air must be refused and a second block accepted.
        assertFalse(PhysicUtils.isValidContraptionBlock(Blocks.f_50016_.m_49966_()));
        assertTrue(PhysicUtils.isValidContraptionBlock(Blocks.f_50089_.m_49966_()));
    }
}
