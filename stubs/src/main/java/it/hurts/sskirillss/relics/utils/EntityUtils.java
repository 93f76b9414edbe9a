// Small working replacement for Relics' EntityUtils, written from this project's callers.
package it.hurts.sskirillss.relics.utils;

import java.util.UUID;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.CuriosApi;

public class EntityUtils {
    /** The first curio stack of this item worn by the entity, or EMPTY. */
    public static ItemStack findEquippedCurio(Entity entity, Item item) {
        if (!(entity instanceof LivingEntity living))
            return ItemStack.f_41583_;
        return CuriosApi.getCurios(living).values().stream().filter(s -> s.m_41720_() == item).findFirst().orElse(ItemStack.f_41583_);
    }

    /** Keeps exactly one modifier for this stack's item on the attribute, with this value. */
    public static void applyAttribute(LivingEntity entity, ItemStack stack, Attribute attribute, float value, AttributeModifier.Operation operation) {
        removeAttribute(entity, stack, attribute, operation);
        AttributeInstance instance = entity.m_21051_(attribute);
        if (instance != null)
            instance.m_22125_(new AttributeModifier(id(stack, attribute, operation), "relic", value, operation));
    }

    public static void removeAttribute(LivingEntity entity, ItemStack stack, Attribute attribute, AttributeModifier.Operation operation) {
        AttributeInstance instance = entity.m_21051_(attribute);
        AttributeModifier modifier = instance == null ? null : instance.m_22111_(id(stack, attribute, operation));
        if (modifier != null)
            instance.m_22130_(modifier);
    }

    private static UUID id(ItemStack stack, Attribute attribute, AttributeModifier.Operation operation) {
        return UUID.nameUUIDFromBytes((stack.m_41720_().getClass().getName() + System.identityHashCode(attribute) + operation).getBytes());
    }
}
