// Small working replacement for Relics' AbilityData, written from this project's callers.
package it.hurts.sskirillss.relics.items.relics.base.data.leveling;

import it.hurts.sskirillss.relics.items.relics.base.data.cast.CastData;
import java.util.LinkedHashMap;
import java.util.Map;

public class AbilityData {
    public final String id;
    public int maxLevel = 10;
    public int requiredPoints = 1;
    public CastData cast;
    public final Map<String, StatData> stats = new LinkedHashMap<>();

    private AbilityData(String id) {
        this.id = id;
    }

    public static Builder builder(String id) {
        return new Builder(new AbilityData(id));
    }

    public record Builder(AbilityData data) {
        public Builder maxLevel(int v) { data.maxLevel = v; return this; }
        public Builder requiredPoints(int v) { data.requiredPoints = v; return this; }
        public Builder active(CastData v) { data.cast = v; return this; }
        public Builder stat(StatData s) { data.stats.put(s.id, s); return this; }
        public AbilityData build() { return data; }
    }
}
