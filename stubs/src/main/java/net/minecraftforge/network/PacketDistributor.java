// Stand-in for Forge's net.minecraftforge.network.PacketDistributor (plain host replacement, see README).
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>();

    /** Where a message goes: one player, or every client (player null). */
    public record PacketTarget(ServerPlayer player) {}

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(this == PLAYER ? (ServerPlayer) input.get() : null); }
}
