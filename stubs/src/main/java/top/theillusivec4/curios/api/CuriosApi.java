// Small working replacement for Curios' CuriosApi: per-entity curio slots (one stack per slot id), kept in a map.
package top.theillusivec4.curios.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class CuriosApi {
    private static final Map<LivingEntity, Map<String, ItemStack>> SLOTS = new WeakHashMap<>();

    /** The entity's equipped stacks by slot id. */
    public static Map<String, ItemStack> getCurios(LivingEntity entity) {
        return Collections.unmodifiableMap(SLOTS.getOrDefault(entity, Map.of()));
    }

    /** Puts the stack in the slot, calling onUnequip of the stack it replaces and onEquip of the new one. */
    public static void equip(LivingEntity entity, String slot, ItemStack stack) {
        ItemStack old = SLOTS.computeIfAbsent(entity, e -> new LinkedHashMap<>()).put(slot, stack);
        SlotContext ctx = new SlotContext(slot, entity, 0);
        if (old != null && old.m_41720_() instanceof ICurioItem c)
            c.onUnequip(ctx, stack, old);
        if (stack.m_41720_() instanceof ICurioItem c)
            c.onEquip(ctx, old == null ? ItemStack.f_41583_ : old, stack);
    }

    public static ItemStack unequip(LivingEntity entity, String slot) {
        ItemStack old = SLOTS.getOrDefault(entity, new LinkedHashMap<>()).remove(slot);
        if (old == null)
            return ItemStack.f_41583_;
        if (old.m_41720_() instanceof ICurioItem c)
            c.onUnequip(new SlotContext(slot, entity, 0), ItemStack.f_41583_, old);
        return old;
    }

    /** One wearer tick: curioTick of every equipped curio. */
    public static void tick(LivingEntity entity) {
        for (Map.Entry<String, ItemStack> e : new LinkedHashMap<>(getCurios(entity)).entrySet())
            if (e.getValue().m_41720_() instanceof ICurioItem c)
                c.curioTick(new SlotContext(e.getKey(), entity, 0), e.getValue());
    }
}
