// Small working replacement for Relics' AnimationData, written from this project's callers.
package it.hurts.sskirillss.relics.utils.data;

import java.util.ArrayList;
import java.util.List;

public class AnimationData {
    /** Pairs of {frame index, ticks}. */
    public final List<int[]> frames = new ArrayList<>();

    public static AnimationData builder() {
        return new AnimationData();
    }

    public AnimationData frame(int index, int ticks) {
        frames.add(new int[]{index, ticks});
        return this;
    }
}
