// Small working replacement for Relics' StyleData, written from this project's callers.
package it.hurts.sskirillss.relics.items.relics.base.data.style;

import net.minecraft.resources.ResourceLocation;

public class StyleData {
    public ResourceLocation background;
    public TooltipData tooltip;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final StyleData data = new StyleData();

        public Builder background(ResourceLocation v) { data.background = v; return this; }
        public Builder tooltip(TooltipData v) { data.tooltip = v; return this; }
        public StyleData build() { return data; }
    }
}
