// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeSupplier (plain host replacement, see README).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    public AttributeSupplier(Map<Attribute, Double> values) {
        this.values = values;
    }

    /** Stand-in helper: the base value this supplier gives, else the attribute's default. */
    public double base(Attribute attribute) {
        return values.getOrDefault(attribute, attribute.m_22082_());
    }

    public static class Builder {
        private final Map<Attribute, Double> values = new HashMap<>();

        public Builder m_22268_(Attribute attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public Builder m_22266_(Attribute attribute) {
            return m_22268_(attribute, attribute.m_22082_());
        }

        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(new HashMap<>(values));
        }
    }
}
