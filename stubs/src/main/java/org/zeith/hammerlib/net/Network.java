// Small working replacement for HammerLib's Network: delivers packets in this process (written, read back into a fresh instance, executed).
package org.zeith.hammerlib.net;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PacketQueue;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.util.function.Consumer;

public class Network {
    /** Runs on the server with the client player's ServerPlayer as the sender. */
    public static void sendToServer(IPacket packet) {
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer sender = client == null || server == null ? null : server.m_6846_().m_11259_(client.m_20148_());
        if (sender != null)
            PacketQueue.add(copy(packet, p -> p.serverExecute(new PacketContext(sender))));
    }

    /** Runs on the (single, in-process) client, if its player is in that level's dimension. */
    public static void sendToDimension(Level level, IPacket packet) {
        LocalPlayer client = Minecraft.m_91087_().f_91074_;
        if (client != null && client.m_9236_().m_46472_() == level.m_46472_())
            PacketQueue.add(copy(packet, p -> p.clientExecute(new PacketContext(null))));
    }

    /** Writes the packet now; the returned delivery reads it back into a fresh instance and handles it. */
    private static Runnable copy(IPacket packet, Consumer<IPacket> handler) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        packet.write(buf);
        return () -> {
            try {
                IPacket copy = packet.getClass().getDeclaredConstructor().newInstance();
                copy.read(buf);
                handler.accept(copy);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("packet " + packet.getClass().getName() + " needs a public no-arg constructor", e);
            }
        };
    }
}
