// Stand-in for Minecraft's net.minecraft.client.renderer.item.ItemProperties (plain host replacement, see README): keeps registered functions.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    public static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static ClampedItemPropertyFunction register(Item item, ResourceLocation name, ClampedItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, function);
        return function;
    }

    public static ClampedItemPropertyFunction get(Item item, ResourceLocation name) {
        // Looks only at per-item functions, while Minecraft first checks generic ones such as
        // damaged and damage.
        return PROPERTIES.getOrDefault(item, Map.of()).get(name);
    }
}
