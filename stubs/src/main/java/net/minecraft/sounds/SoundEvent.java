// Stand-in for Minecraft's net.minecraft.sounds.SoundEvent (plain host replacement, see README).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation location;

    public SoundEvent(ResourceLocation location) {
        this.location = location;
    }

    /**
     * Keeps only the id, while the game's factory also marks the sound as variable-range.
     */
    public static SoundEvent m_262824_(ResourceLocation location) {
        return new SoundEvent(location);
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
