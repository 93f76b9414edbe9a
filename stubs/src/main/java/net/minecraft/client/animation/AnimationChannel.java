// Stand-in for Minecraft's net.minecraft.client.animation.AnimationChannel (plain host replacement, see README).
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;
import org.joml.Vector3f;

public record AnimationChannel(Target target, Keyframe... keyframes) {
    public interface Target {
        void apply(ModelPart part, Vector3f value);
    }

    public interface Interpolation {
        Vector3f apply(Vector3f dest, float alpha, Keyframe[] keyframes, int current, int next, float scale);
    }

    public static class Targets {
        public static final Target f_232250_ = ModelPart::offsetPos;
        public static final Target f_232251_ = ModelPart::offsetRotation;
    }

    public static class Interpolations {
        public static final Interpolation f_232229_ = (dest, alpha, kfs, cur, next, scale) ->
                kfs[cur].target().lerp(kfs[next].target(), alpha, dest).mul(scale);
    }
}
