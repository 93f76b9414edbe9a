// Small working replacement for Relics' CastData, written from this project's callers.
package it.hurts.sskirillss.relics.items.relics.base.data.cast;

import it.hurts.sskirillss.relics.items.relics.base.data.cast.misc.CastType;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiPredicate;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class CastData {
    public CastType type = CastType.INSTANTANEOUS;
    public final Map<String, BiPredicate<Player, ItemStack>> castPredicates = new LinkedHashMap<>();

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final CastData data = new CastData();

        public Builder type(CastType v) { data.type = v; return this; }
        public Builder castPredicate(String id, BiPredicate<Player, ItemStack> p) { data.castPredicates.put(id, p); return this; }
        public CastData build() { return data; }
    }
}
