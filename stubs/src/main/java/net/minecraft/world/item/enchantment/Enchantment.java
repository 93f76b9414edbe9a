// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment (plain host replacement, see README).
package net.minecraft.world.item.enchantment;

public class Enchantment {
    /** Stand-in: the id under which an ItemStack keeps this enchantment's level. */
    public final String id;

    public Enchantment(String id) {
        this.id = id;
    }
}
