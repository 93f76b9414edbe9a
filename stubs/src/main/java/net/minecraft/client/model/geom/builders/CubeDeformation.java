// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeDeformation (plain host replacement, see README).
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float grow) {
}
