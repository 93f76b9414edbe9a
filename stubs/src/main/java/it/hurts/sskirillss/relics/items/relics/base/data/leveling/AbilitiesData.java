// Small working replacement for Relics' AbilitiesData, written from this project's callers.
package it.hurts.sskirillss.relics.items.relics.base.data.leveling;

import java.util.LinkedHashMap;
import java.util.Map;

public class AbilitiesData {
    public final Map<String, AbilityData> abilities = new LinkedHashMap<>();

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final AbilitiesData data = new AbilitiesData();

        public Builder ability(AbilityData a) { data.abilities.put(a.id, a); return this; }
        public AbilitiesData build() { return data; }
    }
}
