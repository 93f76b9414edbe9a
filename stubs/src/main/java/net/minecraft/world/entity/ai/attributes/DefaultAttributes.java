// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes (plain host replacement, see README).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;

public class DefaultAttributes {
    /** Stand-in registry: entity type to its attributes (Forge's EntityAttributeCreationEvent puts here). */
    public static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        SUPPLIERS.put(EntityType.f_20532_, new AttributeSupplier.Builder().m_22268_(Attributes.f_22281_, 1).m_22268_(Attributes.f_22279_, 0.1).m_22265_());
    }

    public static AttributeSupplier m_22297_(EntityType<?> type) {
        return SUPPLIERS.get(type);
    }
}
