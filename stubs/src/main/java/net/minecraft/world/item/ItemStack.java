// Stand-in for Minecraft's net.minecraft.world.item.ItemStack (plain host replacement, see README).
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }
    public int m_41613_() { return m_41619_() ? 0 : count; }
    public void m_41764_(int count) { this.count = count; }
    public void m_41769_(int n) { count += n; }
    public void m_41774_(int n) { count -= n; }
    public int m_41741_() { return m_41720_().maxStackSize; }
    public int m_41779_() { return m_41720_().m_8105_(this); }

    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() { if (tag == null) tag = new CompoundTag(); return tag; }
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }

    /** A damageable stack takes the damage (none for a player with instabuild) and breaks at its max damage. */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // No Unbreaking roll and no client-side check here; the game skips damage on the client
        // and lets Unbreaking cancel points.
        if (m_41720_().maxDamage <= 0 || entity instanceof Player player && player.m_150110_().f_35937_) return;
        m_41721_(m_41773_() + amount);
        if (m_41773_() < m_41720_().maxDamage) return;
        onBroken.accept(entity);
        m_41774_(1);
        m_41721_(0);
    }

    /** Levels are kept in the tag under "Enchantments" as id to level (a plain compound, not vanilla's list). */
    public int getEnchantmentLevel(Enchantment enchantment) {
        return tag == null ? 0 : tag.m_128469_("Enchantments").m_128451_(enchantment.id);
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        Item item = in == null ? null : ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128445_("Count"));
        if (in.m_128423_("tag") instanceof CompoundTag t) stack.tag = t.m_6426_();
        return stack;
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}
