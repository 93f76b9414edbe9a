// Small working replacement for Relics' TooltipData, written from this project's callers.
package it.hurts.sskirillss.relics.items.relics.base.data.style;

public class TooltipData {
    public int borderTop, borderBottom;
    public boolean textured;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final TooltipData data = new TooltipData();

        public Builder borderTop(int v) { data.borderTop = v; return this; }
        public Builder borderBottom(int v) { data.borderBottom = v; return this; }
        public Builder textured(boolean v) { data.textured = v; return this; }
        public TooltipData build() { return data; }
    }
}
