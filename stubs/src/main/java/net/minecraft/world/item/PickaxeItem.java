// Stand-in for Minecraft's net.minecraft.world.item.PickaxeItem (plain host replacement, see README).
package net.minecraft.world.item;

public class PickaxeItem extends Item {
    public PickaxeItem(Item.Properties properties) {
        super(properties);
    }
}
