// Stand-in for Minecraft's net.minecraft.world.item.Rarity (plain host replacement, see README).
package net.minecraft.world.item;

public enum Rarity {
    COMMON, UNCOMMON, RARE, EPIC
}
