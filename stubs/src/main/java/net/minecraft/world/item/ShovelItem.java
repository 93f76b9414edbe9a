// Stand-in for Minecraft's net.minecraft.world.item.ShovelItem (plain host replacement, see README).
package net.minecraft.world.item;

public class ShovelItem extends Item {
    public ShovelItem(Item.Properties properties) {
        super(properties);
    }
}
