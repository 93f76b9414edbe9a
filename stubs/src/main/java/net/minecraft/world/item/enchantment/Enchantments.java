// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments (plain host replacement, see README).
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final Enchantment f_44988_ = new Enchantment("minecraft:power");
}
