// Small working replacement for Relics' IRelicItem: relic data, rolled stats, levels, experience and cooldowns kept in the stack's tag.
package it.hurts.sskirillss.relics.items.relics.base;

import it.hurts.sskirillss.relics.api.events.leveling.ExperienceAddEvent;
import it.hurts.sskirillss.relics.items.relics.base.data.RelicData;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.CastData;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastStage;
import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastType;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.AbilityData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.LevelingData;
import it.hurts.sskirillss.relics.items.relics.base.data.leveling.StatData;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;

public interface IRelicItem {
    Map<IRelicItem, RelicData> DATA = new HashMap<>();

    RelicData constructDefaultRelicData();

    default RelicData getRelicData() {
        return DATA.computeIfAbsent(this, IRelicItem::constructDefaultRelicData);
    }

    default void castActiveAbility(ItemStack stack, Player player, String ability, CastType type, CastStage stage) {
    }

    /** Stand-in for Relics' cast key: refused while the ability cools down or a cast predicate answers false. */
    static boolean cast(Player player, ItemStack stack, String ability) {
        if (!(stack.m_41720_() instanceof IRelicItem relic))
            return false;
        AbilityData data = relic.getRelicData().abilities.abilities.get(ability);
        if (data == null || data.cast == null || relic.getAbilityCooldown(stack, ability) > 0)
            return false;
        CastData cast = data.cast;
        if (!cast.castPredicates.values().stream().allMatch(p -> p.test(player, stack)))
            return false;
        relic.rollStats(stack, player.m_9236_().f_46441_);
        CastStage stage = CastStage.START;
        if (cast.type == CastType.TOGGLEABLE) {
            boolean on = !relic.isAbilityTicking(stack, ability);
            stack.m_41784_().m_128379_(key(ability, "ticking"), on);
            stage = on ? CastStage.START : CastStage.END;
        }
        relic.castActiveAbility(stack, player, ability, cast.type, stage);
        return true;
    }

    /** One tick of a carried or worn relic: rolls its stats if new, counts its cooldowns down. */
    default void tickRelic(ItemStack stack, LivingEntity entity) {
        rollStats(stack, entity.m_9236_().f_46441_);
        for (String ability : getRelicData().abilities.abilities.keySet())
            if (getAbilityCooldown(stack, ability) > 0)
                addAbilityCooldown(stack, ability, -1);
    }

    default void rollStats(ItemStack stack, RandomSource random) {
        if (stack.m_41619_())
            return;
        CompoundTag tag = stack.m_41784_();
        for (AbilityData a : getRelicData().abilities.abilities.values())
            for (StatData s : a.stats.values())
                if (tag.m_128423_(key(a.id, s.id)) == null)
                    tag.m_128347_(key(a.id, s.id), s.initialMin + (s.initialMax - s.initialMin) * random.m_188501_());
    }

    default double getAbilityValue(ItemStack stack, String ability, String stat) {
        AbilityData a = getRelicData().abilities.abilities.get(ability);
        StatData s = a == null ? null : a.stats.get(stat);
        if (s == null || stack.m_41619_())
            return 0;
        rollStats(stack, RandomSource.m_216327_());
        return s.value(stack.m_41784_().m_128459_(key(ability, stat)), getAbilityPoints(stack, ability));
    }

    default int getAbilityPoints(ItemStack stack, String ability) {
        return getInt(stack, key(ability, "points"));
    }

    default void setAbilityPoints(ItemStack stack, String ability, int points) {
        AbilityData a = getRelicData().abilities.abilities.get(ability);
        stack.m_41784_().m_128405_(key(ability, "points"), a == null ? points : Math.min(points, a.maxLevel));
    }

    default int getAbilityCooldown(ItemStack stack, String ability) {
        return getInt(stack, key(ability, "cooldown"));
    }

    default void setAbilityCooldown(ItemStack stack, String ability, int ticks) {
        stack.m_41784_().m_128405_(key(ability, "cooldown"), Math.max(0, ticks));
    }

    default void addAbilityCooldown(ItemStack stack, String ability, int ticks) {
        setAbilityCooldown(stack, ability, getAbilityCooldown(stack, ability) + ticks);
    }

    default boolean isAbilityTicking(ItemStack stack, String ability) {
        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128471_(key(ability, "ticking"));
    }

    default int getLevel(ItemStack stack) {
        return getInt(stack, "relic.level");
    }

    default int getExperience(ItemStack stack) {
        return getInt(stack, "relic.experience");
    }

    /** Leveling points, one per level gained. */
    default int getPoints(ItemStack stack) {
        return getInt(stack, "relic.points");
    }

    default void addExperience(ItemStack stack, int amount) {
        if (stack.m_41619_())
            return;
        LevelingData leveling = getRelicData().leveling;
        int level = getLevel(stack), exp = getExperience(stack) + amount, points = getPoints(stack);
        while (level < leveling.maxLevel() && exp >= leveling.cost(level)) {
            exp -= leveling.cost(level++);
            points++;
        }
        CompoundTag tag = stack.m_41784_();
        tag.m_128405_("relic.level", level);
        tag.m_128405_("relic.experience", level >= leveling.maxLevel() ? 0 : exp);
        tag.m_128405_("relic.points", points);
    }

    default void spreadExperience(LivingEntity entity, ItemStack stack, int amount) {
        ExperienceAddEvent event = new ExperienceAddEvent(entity, amount);
        if (!MinecraftForge.EVENT_BUS.post(event))
            addExperience(stack, event.getAmount());
    }

    private static int getInt(ItemStack stack, String key) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? 0 : tag.m_128451_(key);
    }

    private static String key(String ability, String name) {
        return "relic." + ability + "." + name;
    }
}
