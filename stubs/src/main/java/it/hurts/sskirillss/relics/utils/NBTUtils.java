// Small working replacement for Relics' NBTUtils, written from this project's callers.
package it.hurts.sskirillss.relics.utils;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class NBTUtils {
    public static void setInt(ItemStack stack, String key, int value) {
        stack.m_41784_().m_128405_(key, value);
    }

    public static int getInt(ItemStack stack, String key, int def) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128423_(key) != null ? tag.m_128451_(key) : def;
    }

    public static void setString(ItemStack stack, String key, String value) {
        stack.m_41784_().m_128359_(key, value);
    }

    public static String getString(ItemStack stack, String key, String def) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128423_(key) != null ? tag.m_128461_(key) : def;
    }
}
