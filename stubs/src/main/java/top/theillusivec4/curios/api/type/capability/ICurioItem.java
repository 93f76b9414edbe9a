// Small working replacement for Curios' ICurioItem, written from this project's callers.
package top.theillusivec4.curios.api.type.capability;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

/**
 * Lacks most Curios ICurioItem hooks, such as canEquip.
 */
public interface ICurioItem {
    default void curioTick(SlotContext slotContext, ItemStack stack) {
        curioTick(slotContext.identifier(), slotContext.index(), slotContext.entity(), stack);
    }

    default void curioTick(String identifier, int index, LivingEntity livingEntity, ItemStack stack) {
    }

    default void onEquip(SlotContext slotContext, ItemStack prevStack, ItemStack stack) {
    }

    default void onUnequip(SlotContext slotContext, ItemStack newStack, ItemStack stack) {
    }
}
