// Stand-in for Minecraft's net.minecraft.client.resources.sounds.SoundInstance (plain host replacement, see README).
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
