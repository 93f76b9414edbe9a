// Stand-in for Minecraft's net.minecraft.client.animation.KeyframeAnimations (plain host replacement, see README).
package net.minecraft.client.animation;

import net.minecraft.client.model.HierarchicalModel;
import org.joml.Vector3f;

public class KeyframeAnimations {
    /**
     * Unlike vanilla's animate, which also takes a scale and a reusable vector, this one has
     * neither and always interpolates at scale 1 into a new vector.
     */
    public static void animate(HierarchicalModel<?> model, AnimationDefinition def, long accumulatedMillis) {
        float seconds = accumulatedMillis / 1000.0F;
        float t = def.looping() ? seconds % def.lengthInSeconds() : seconds;
        def.boneAnimations().forEach((bone, channels) -> model.getAnyDescendantWithName(bone).ifPresent(part -> {
            for (AnimationChannel channel : channels) {
                Keyframe[] kfs = channel.keyframes();
                int cur = 0;
                while (cur + 1 < kfs.length && kfs[cur + 1].timestamp() <= t) cur++;
                int next = Math.min(kfs.length - 1, cur + 1);
                float span = kfs[next].timestamp() - kfs[cur].timestamp();
                float alpha = span > 0 ? Math.min(1, Math.max(0, (t - kfs[cur].timestamp()) / span)) : 0;
                channel.target().apply(part, kfs[next].interpolation().apply(new Vector3f(), alpha, kfs, cur, next, 1));
            }
        }));
    }

    public static Vector3f m_253126_(float x, float y, float z) {
        return new Vector3f(x, -y, z);
    }

    public static Vector3f m_253186_(float x, float y, float z) {
        return new Vector3f(x, y, z).mul((float) (Math.PI / 180));
    }
}
