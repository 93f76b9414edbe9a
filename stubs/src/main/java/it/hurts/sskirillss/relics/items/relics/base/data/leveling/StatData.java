// Small working replacement for Relics' StatData, written from this project's callers.
package it.hurts.sskirillss.relics.items.relics.base.data.leveling;

import it.hurts.sskirillss.relics.items.relics.base.data.leveling.misc.UpgradeOperation;
import java.util.function.Function;

public class StatData {
    public final String id;
    public double initialMin, initialMax;
    public double thresholdMin = -Double.MAX_VALUE, thresholdMax = Double.MAX_VALUE;
    public UpgradeOperation operation = UpgradeOperation.ADD;
    public double modifier;
    public Function<Double, ? extends Number> format = v -> v;

    private StatData(String id) {
        this.id = id;
    }

    public static Builder builder(String id) {
        return new Builder(new StatData(id));
    }

    /** The stat's value at an ability level, from the stack's rolled initial value. */
    public double value(double initial, int level) {
        double v = switch (operation) {
            case ADD -> initial + modifier * level;
            case MULTIPLY_BASE -> initial + initial * modifier * level;
            case MULTIPLY_TOTAL -> initial * Math.pow(1 + modifier, level);
        };
        return Math.max(thresholdMin, Math.min(thresholdMax, v));
    }

    public record Builder(StatData data) {
        public Builder initialValue(double min, double max) { data.initialMin = min; data.initialMax = max; return this; }
        public Builder thresholdValue(double min, double max) { data.thresholdMin = min; data.thresholdMax = max; return this; }
        public Builder upgradeModifier(UpgradeOperation op, double mod) { data.operation = op; data.modifier = mod; return this; }
        public Builder formatValue(Function<Double, ? extends Number> f) { data.format = f; return this; }
        public StatData build() { return data; }
    }
}
