// Stand-in for Minecraft's com.mojang.blaze3d.platform.GlStateManager (plain host replacement, see README).
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor {
        ONE(1), SRC_ALPHA(770);
        public final int value;
        SourceFactor(int value) { this.value = value; }
    }

    public enum DestFactor {
        ONE(1), ONE_MINUS_SRC_ALPHA(771);
        public final int value;
        DestFactor(int value) { this.value = value; }
    }
}
