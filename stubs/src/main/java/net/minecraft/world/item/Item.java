// Stand-in for Minecraft's net.minecraft.world.item.Item (plain host replacement, see README).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    /** Block to its BlockItem (Block.m_5456_() asks here). */
    public static final Map<Block, Item> f_41373_ = new HashMap<>();
    final int maxStackSize;
    final int maxDamage;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    public static Item m_41439_(Block block) {
        return f_41373_.getOrDefault(block, Items.f_41852_);
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingTicks) {}

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        return stack;
    }

    public int m_8105_(ItemStack stack) {
        return 0;
    }

    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.NONE;
    }

    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return !oldStack.equals(newStack);
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        // Gives the full id, such as minecraft:diamond, where the game's version gives only the
        // path.
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;

        public Properties m_41487_(int size) {
            // No check here, unlike the game, which throws when a durability is already set.
            maxStackSize = size;
            return this;
        }

        public Properties m_41503_(int durability) {
            // Only the durability is set; the game's version also drops the stack size to 1.
            maxDamage = durability;
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }
    }
}
